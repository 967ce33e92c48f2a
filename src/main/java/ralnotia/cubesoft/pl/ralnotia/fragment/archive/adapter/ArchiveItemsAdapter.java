/*
 * Feeds a RecyclerView with one header row for an archive, followed by one row per asset file.
 * Position 0 is always the header, and every other position maps to items[position - 1]. Each item
 * row shows download state and favorite state from DownloadController and the listener, and shows
 * the title in bold when Player's current item has the same id. Clicks are forwarded to
 * ArchiveItemsFragment.ArchiveItemsCallbacks. setArchiveItems replaces the data. refreshItemById
 * redraws one row by asset id.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter;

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

import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

import pl.ralnotia.R;

public class ArchiveItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Matches by id alone, so two different AssetFile objects with the same id count as the same
     * asset.
     */
    private static boolean hasId(long id, AssetFile assetItem) {
        return assetItem.getId() == id;
    }

    /**
     * The view type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int ITEM_HEADER = 1;
    private static final int ITEM_VALUE = 2;

    /**
     * The adapter's own copy of the files, refilled by setArchiveItems. Its indices are positions
     * minus one.
     */
    private final List<AssetFile> items = new ArrayList<>();

    /**
     * The archive shown in the header and passed to the listener on item clicks and download
     * requests.
     */
    private Archive archive;

    private final ArchiveItemsFragment.ArchiveItemsCallbacks listener;

    private final DownloadController downloads;
    private final Player player;

    public ArchiveItemsAdapter(
            DownloadController downloads,
            Player player,
            ArchiveItemsFragment.ArchiveItemsCallbacks listener) {
        this.downloads = downloads;
        this.player = player;
        this.listener = listener;
        // Stable ids come from getItemId, so each asset id should be unique. The header row
        // reports id 0.
        setHasStableIds(true);
    }

    private void bindItem(ViewHolderItem viewHolder, AssetFile item) {
        viewHolder.title.setText(item.getName());
        viewHolder.itemView.setOnClickListener(view -> onItemClick(item, view));

        // Checked first because an asset that is still downloading must not show the downloaded
        // mark. Cached and downloading gives GONE, while cached and idle gives VISIBLE.
        final boolean isDownloading = downloads.isDownloading(item);

        viewHolder.isDownloaded.setVisibility(
                !isDownloading && downloads.isCached(item) ? View.VISIBLE : View.GONE);
        viewHolder.isDownloading.setVisibility(
                downloads.isDownloading(item) ? View.VISIBLE : View.GONE);

        updateFavoriteIcon(viewHolder, item);

        // Only the row whose id equals the player's current item gets the selected state and bold
        // font. All other rows are reset to medium, which matters because holders are reused.
        final Player.MediaItem nowPlaying = player.getCurrentItem();
        if (nowPlaying != null && nowPlaying.getId() == item.getId()) {
            final Typeface bold = TypefaceCache.getTypeface(viewHolder.itemView.getContext(), R.font.app_font_bold);
            viewHolder.title.setSelected(true);
            viewHolder.title.setTypeface(bold);
        } else {
            final Typeface medium = TypefaceCache.getTypeface(viewHolder.itemView.getContext(), R.font.app_font_medium);
            viewHolder.title.setSelected(false);
            viewHolder.title.setTypeface(medium);
        }

        // Listeners are set again on every bind so they capture this row's item, not the one a
        // recycled holder showed before.
        viewHolder.favorite.setOnClickListener(view -> onFavoriteClick(item, viewHolder, view));
        viewHolder.options.setOnClickListener(view -> onOptionsClick(item, view));
    }

    private void onItemClick(AssetFile item, View view) {
        if (listener != null) {
            // Passes the stored archive along with the tapped file.
            listener.enqueueDownload(archive, item);
        }
    }

    /**
     * Flips the favorite state through the listener, then redraws the icon right away on this
     * holder instead of waiting for a rebind. Finally it reports the click.
     */
    private void onFavoriteClick(AssetFile assetItem, ViewHolderItem tile, View view) {
        listener.setFavorite(!listener.isFavorite(assetItem), assetItem);
        updateFavoriteIcon(tile, assetItem);
        listener.onAssetClicked(assetItem);
    }

    /**
     * Copies the given list into items, so later changes to the caller's list do not reach the
     * adapter until this is called again.
     */
    public void setArchiveItems(Archive archive, List<AssetFile> items) {
        this.archive = archive;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        AssetFile item = getItem(position);
        // Position 0 yields a null item, so the header gets id 0.
        return item != null ? item.getId() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class that onCreateViewHolder chose from the view type.
        if (viewHolder instanceof ViewHolderHeader) {
            bindHeader(((ViewHolderHeader) viewHolder), archive);
        } else if (viewHolder instanceof ViewHolderItem) {
            AssetFile item = getItem(position);
            bindItem(((ViewHolderItem) viewHolder), item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_archive_items_header_item, parent, false);
            return new ViewHolderHeader(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_archive_items_item, parent, false);
            return new ViewHolderItem(itemView);
        }
    }

    private void bindHeader(ViewHolderHeader headerViewHolder, Archive data) {
        headerViewHolder.title.setText(data.getName());
    }

    // Position 0 is the header row, so list items are shifted by one.
    private AssetFile getItem(int position) {
        return position > 0 ? items.get(position - 1) : null;
    }

    private boolean isFavorite(AssetFile assetItem) {
        return listener.isFavorite(assetItem);
    }

    private void onOptionsClick(AssetFile item, View view) {
        listener.showAssetOptions(item);
    }

    /**
     * Adds one to skip the header. An asset at list index 2 is redrawn at adapter position 3.
     */
    private void refreshItem(AssetFile asset) {
        super.notifyItemChanged(items.indexOf(asset) + 1);
    }

    private void updateFavoriteIcon(ViewHolderItem tile, AssetFile asset) {
        tile.favorite.setImageResource(
                isFavorite(asset) ? R.drawable.like_02_active : R.drawable.like_02);
    }

    /**
     * Redraws only the first file with a matching id. If no file matches, nothing happens.
     */
    public void refreshItemById(long itemId) {
        Stream.of(items)
                .filter(item -> hasId(itemId, item))
                .findFirst()
                .ifPresent(this::refreshItem);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_HEADER : ITEM_VALUE;
    }

    /**
     * Inner class, so its click handlers can reach the adapter's listener and archive.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.back)
        public void onClickBack() {
            listener.navigateBack();
        }

        @OnClick(R.id.download)
        public void onClickDownload() {
            listener.addArchiveToDownloads(archive);
        }

    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.favorite)
        ImageView favorite;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.options)
        View options;

        @BindView(R.id.is_downloaded)
        ImageView isDownloaded;

        @BindView(R.id.is_downloading)
        ProgressBar isDownloading;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
