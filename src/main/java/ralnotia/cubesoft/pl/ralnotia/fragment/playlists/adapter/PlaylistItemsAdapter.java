/*
 * Shows one playlist's tracks in a RecyclerView with a header row at position 0. Track i sits at
 * adapter position i + 1, and getItemViewType, getAssetFile, getItemCount and notifyItemChangedFor
 * all apply that one-row shift. setPlaylistItems replaces the playlist and its tracks together.
 * Each track row reads its download state from the DownloadController and its highlight from the
 * Player's current item at bind time, so callers use notifyAssetChanged to redraw a row after
 * either changes. Header and row taps go to the PlaylistItemsListener.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter;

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

import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;

import java.util.ArrayList;
import java.util.List;

import app.support.TypefaceCache;

import pl.ralnotia.R;

public class PlaylistItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final PlaylistItemsFragment.PlaylistItemsListener listener;
    private final DownloadController downloadManager;
    private final Player player;
    private final List<AssetFile> items;
    /**
     * Set only by setPlaylistItems; used for the header title and passed with every listener
     * callback.
     */
    private Playlist playlist;

    public PlaylistItemsAdapter(DownloadController downloadController, Player player,
            PlaylistItemsFragment.PlaylistItemsListener listener)
    {
        this.items = new ArrayList<>();
        this.downloadManager = downloadController;
        this.player = player;

        this.listener = listener;

        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View type 1 comes from getItemViewType for position 0, which is the header; every other
        // type builds a track row.
        if (viewType == 1)
        {
            View itemView = inflater.inflate(R.layout.fragment_playlist_items_header_item, parent, false);

            return new ViewHolderHeader(itemView);
        }
        else
        {
            View itemView = inflater.inflate(R.layout.fragment_playlist_items_item, parent, false);

            return new ViewHolderItem(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // The holder's class, not the position, picks the bind path; header rows ignore i.
        if (viewHolder instanceof ViewHolderHeader)
        {
            bindHeader((ViewHolderHeader) viewHolder, playlist);
        }
        else if (viewHolder instanceof ViewHolderItem)
        {
            AssetFile assetFile = getAssetFile(i);

            ViewHolderItem vh = (ViewHolderItem) viewHolder;
            bindItem(vh, assetFile);
        }
    }

    private void bindItem(ViewHolderItem viewHolder, AssetFile assetFile)
    {
        viewHolder.title.setText(assetFile.getName());
        viewHolder.itemView.setOnClickListener((view) -> onItemClick(assetFile, view));

        boolean downloading = downloadManager.isDownloading(assetFile);
        // A file that is still downloading is never shown as downloaded, so the two indicators are
        // never visible together.
        boolean downloaded = !downloading && downloadManager.isCached(assetFile);

        viewHolder.isDownloaded.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        viewHolder.isDownloading.setVisibility(downloadManager.isDownloading(assetFile) ? View.VISIBLE : View.GONE);

        Player.MediaItem mediaItem = player.getCurrentItem();

        // The track the player currently holds gets the bold font and selected state, and every
        // other row is reset to medium and unselected. The reset is needed because holders are
        // reused.
        if (mediaItem != null && mediaItem.getId() == assetFile.getId())
        {
            Typeface typeface =
                    TypefaceCache.getTypeface(viewHolder.itemView.getContext(), R.font.app_font_bold);
            viewHolder.title.setSelected(true);
            viewHolder.title.setTypeface(typeface);
        }
        else
        {
            Typeface typeface =
                    TypefaceCache.getTypeface(viewHolder.itemView.getContext(), R.font.app_font_medium);
            viewHolder.title.setSelected(false);
            viewHolder.title.setTypeface(typeface);
        }

        viewHolder.options.setOnClickListener((view) -> onOptionsClick(assetFile, view));
    }

    private void bindHeader(ViewHolderHeader viewHolder, Playlist playlist)
    {
        viewHolder.title.setText(playlist.getName());
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 holds the header, the rest are items
        if (position == 0)
        {
            // The header is type 1 and every track row is type 2.
            return 1;
        }
        return 2;
    }

    private AssetFile getAssetFile(int position)
    {
        // Shifted by one for the header
        return position > 0 ? items.get(position - 1) : null;
    }

    @Override
    public int getItemCount()
    {
        // Adds one row for the header, so an empty playlist still shows its header.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position)
    {
        AssetFile assetFile = getAssetFile(position);

        if (assetFile != null)
        {
            return assetFile.getId();
        }

        // The header's id is 0.
        return 0;
    }

    private void onOptionsClick(AssetFile assetFile, View view)
    {
        listener.onItemOptions(playlist, assetFile);
    }

    /**
     * A tap on a track row is reported as a download request for that track.
     */
    private void onItemClick(AssetFile assetFile, View view)
    {
        if (listener != null)
        {
            listener.onItemDownload(playlist, assetFile);
        }
    }

    /**
     * The playlist and its tracks are replaced together, and the whole list is redrawn.
     */
    public void setPlaylistItems(Playlist playlist, List<AssetFile> assetFiles)
    {
        this.playlist = playlist;
        this.items.clear();
        this.items.addAll(assetFiles);

        notifyDataSetChanged();
    }

    public void notifyAssetChanged(long assetId)
    {
        // Only the first track with the given id is refreshed; if no track matches, nothing
        // happens.
        com.annimon.stream.Stream.of(items)
            .filter((assetFile) -> matchesId(assetId, assetFile))
            .findFirst()
            .ifPresent((assetFile) -> notifyItemChangedFor(assetFile));
    }

    private static boolean matchesId(long assetId, AssetFile assetFile)
    {
        return assetFile.getId() == assetId;
    }

    private void notifyItemChangedFor(AssetFile assetFile)
    {
        // The element came from items, so indexOf finds it; the + 1 skips the header. For example,
        // index 4 in items refreshes adapter position 5.
        super.notifyItemChanged(items.indexOf(assetFile) + 1);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder
    {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.is_downloaded)
        ImageView isDownloaded;

        @BindView(R.id.is_downloading)
        ProgressBar isDownloading;

        @BindView(R.id.options)
        View options;

        public ViewHolderItem(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This is an inner class, so the click handlers use the adapter's listener and current
     * playlist.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder
    {
        @BindView(R.id.title)
        TextView title;

        public ViewHolderHeader(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called through the click listener set in the view binding.
         */
        @OnClick(R.id.back)
        public void onClickBack()
        {
            listener.onBackRequested();
        }

        @OnClick(R.id.download)
        public void onClickDownload()
        {
            listener.onPlaylistDownload(playlist);
        }
    }
}
