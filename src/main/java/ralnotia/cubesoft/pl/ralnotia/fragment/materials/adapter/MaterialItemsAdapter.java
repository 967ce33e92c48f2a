/*
 * Shows one asset as a list: position 0 is a header with the asset name and back and download
 * buttons, and positions 1 to n are the asset's files. Each file row is rebuilt from state read on
 * every bind: cached or downloading status from the DownloadController, bold type when the
 * Player's current item has the file's id, and the favorite icon from the listener. Taps on rows,
 * favorite and options icons and header buttons go to the MaterialItemsListener. setData replaces
 * the contents, and refreshById redraws a single file row.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.DownloadController;
import app.core.Player;
import app.support.TypefaceCache;

import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;

import java.util.ArrayList;
import java.util.List;

import pl.ralnotia.R;

public class MaterialItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The header type is used only at position 0; every other position is a file row.
     */
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_ITEM = 2;
    private final DownloadController downloadManager;
    private final MaterialItemsFragment.MaterialItemsListener listener;
    private final Player player;
    /**
     * Holds the files only, so adapter position p maps to files index p - 1 because of the header.
     */
    private final List<AssetFile> files = new ArrayList<>();
    /**
     * Set by setData; the header reads it, and it is passed to the listener with each selected
     * file, so setData must run before the header binds.
     */
    private Asset asset;

    public MaterialItemsAdapter(DownloadController downloadManager, Player player, MaterialItemsFragment.MaterialItemsListener listener) {
        this.downloadManager = downloadManager;
        this.player = player;
        this.listener = listener;
        // Stable ids come from getItemId, which uses file ids for file rows and 0 for the header.
        setHasStableIds(true);
    }

    private static boolean hasId(long id, AssetFile asset) {
        return asset.getId() == id;
    }

    @Override
    public long getItemId(int position) {
        AssetFile item;
        if ((item = getFile(position)) != null) {
            return item.getId();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_material_items_header_item, parent, false);
            return new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_material_items_item, parent, false);
            return new ViewHolderItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            bindHeader((ViewHolderHeader) holder, asset);
        } else if (holder instanceof ViewHolderItem) {
            AssetFile item = getFile(position);
            bindItem((ViewHolderItem) holder, item);
        }
    }

    private void bindItem(ViewHolderItem holder, final AssetFile item) {
        holder.title.setText(item.getName());
        // Listeners are set again on every bind because a recycled holder may still hold the
        // previous file in its lambdas.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));

        boolean isDownloading = downloadManager.isDownloading(item);
        // The downloaded mark shows only for a cached file that is not downloading, so a file
        // being fetched shows the spinner alone.
        holder.isDownloaded.setVisibility(!isDownloading && downloadManager.isCached(item) ? View.VISIBLE : View.GONE);
        holder.isDownloading.setVisibility(downloadManager.isDownloading(item) ? View.VISIBLE : View.GONE);

        updateFavoriteIcon(holder, item);

        // The file whose id matches the player's current item gets the bold font and selected
        // state. Every other row is reset to the medium font, because holders are reused.
        Player.MediaItem mediaItem = player.getCurrentItem();
        if (mediaItem != null && mediaItem.getId() == item.getId()) {
            final Typeface typeface = TypefaceCache.getTypeface(holder.itemView.getContext(), R.font.app_font_bold);
            holder.title.setSelected(true);
            holder.title.setTypeface(typeface);
        } else {
            final Typeface typeface = TypefaceCache.getTypeface(holder.itemView.getContext(), R.font.app_font_medium);
            holder.title.setSelected(false);
            holder.title.setTypeface(typeface);
        }

        holder.favorite.setOnClickListener(view -> onFavoriteClick(item, holder, view));
        holder.options.setOnClickListener(view -> onOptionsClick(item, view));
    }

    private void updateFavoriteIcon(ViewHolderItem holder, AssetFile item) {
        holder.favorite.setImageResource(isFavorite(item) ? R.drawable.like_01_active : R.drawable.like_01);
    }

    private void bindHeader(ViewHolderHeader holder, Asset asset) {
        holder.title.setText(asset.getName());
    }

    /**
     * Position 0 is the header and returns null; position 3 returns files.get(2).
     */
    private AssetFile getFile(int position) {
        return position > 0 ? files.get(position - 1) : null;
    }

    private void onItemClick(AssetFile item, View v) {
        if (listener != null) {
            listener.onItemSelected(asset, item);
        }
    }

    private boolean isFavorite(AssetFile item) {
        return listener.isFavorite(item);
    }

    private void onFavoriteClick(AssetFile item, ViewHolderItem holder, View v) {
        // Toggles by reading the current favorite flag and writing its inverse, then redraws only
        // this holder's icon without notifying the adapter.
        listener.setFavorite(!(listener.isFavorite(item)), item);
        updateFavoriteIcon(holder, item);
        // After the toggle, the file is also reported through onItemOpened.
        listener.onItemOpened(item);
    }

    private void onOptionsClick(AssetFile item, View v) {
        listener.onItemOptionsClicked(item);
    }

    /**
     * Copies data into the adapter's own list, so later changes to the caller's list have no
     * effect until setData runs again; notifyDataSetChanged redraws the header as well.
     */
    public void setData(Asset asset, List<AssetFile> data) {
        this.asset = asset;
        this.files.clear();
        this.files.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks for the first file with the given id; if none matches, nothing is redrawn.
     */
    public void refreshById(long fileId) {
        com.annimon.stream.Stream.of(files)
                .filter(file -> hasId(fileId, file))
                .findFirst()
                .ifPresent(this::refreshItem);
    }

    private void refreshItem(AssetFile item) {
        // Adds one for the header: a file at list index 2 is redrawn at adapter position 3.
        notifyItemChanged(files.indexOf(item) + 1);
    }

    @Override
    public int getItemCount() {
        // One more than the file count for the header, so an empty file list still shows the
        // header.
        return files.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_ITEM;
        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.back)
        public void onClickBack() {
            listener.onBackClicked();
        }

        @OnClick(R.id.download)
        public void onClickDownload() {
            // Reads the adapter's asset at click time, so it requests the asset most recently
            // passed to setData.
            listener.onDownloadAssetRequested(asset);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.is_downloaded)
        ImageView isDownloaded;
        @BindView(R.id.is_downloading)
        ProgressBar isDownloading;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.options)
        View options;
        @BindView(R.id.favorite)
        ImageView favorite;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
