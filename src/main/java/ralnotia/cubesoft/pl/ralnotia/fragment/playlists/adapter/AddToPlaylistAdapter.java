/*
 * Shows playlists in a RecyclerView for picking where to add something, with a fixed "new
 * playlist" entry always placed first. setPlaylists rebuilds the list as that entry followed by
 * the given playlists. Each row reports a row tap and a tap on its add view to the
 * PlaylistSelectionListener. Until setPlaylists is called the list is empty, so even the
 * new-playlist entry is not shown.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.ralnotia.R;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<AddToPlaylistAdapter.ViewHolder>
{
    private final PlaylistSelectionListener listener;
    private final List<Playlist> items;
    /**
     * Built once in the constructor with id 0 and the localized "new playlist" name; the same
     * instance is reinserted on every setPlaylists call.
     */
    private final Playlist newPlaylistItem;

    public interface PlaylistSelectionListener
    {
        void onPlaylistClick(Playlist playlist);

        void onAddToPlaylist(Playlist playlist);
    }

    public AddToPlaylistAdapter(Context context, PlaylistSelectionListener listener)
    {
        this.items = new ArrayList<>();
        this.listener = listener;
        this.newPlaylistItem =
                new Playlist(0L, context.getString(R.string.new_playlist), new Date(), false, new ArrayList<>());
        // Works with getItemId, which returns each playlist's id, so RecyclerView can match rows
        // across full refreshes.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_playlists_simple_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        final Playlist playlist = getPlaylist(position);

        holder.title.setText(playlist.getName());

        // The lambdas capture the playlist bound now, so a recycled holder reports whichever
        // playlist it was last bound to.
        holder.itemView.setOnClickListener((view) -> onItemClick(playlist, view));
        holder.add.setOnClickListener((view) -> onAddClick(playlist, view));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void setPlaylists(List<Playlist> playlists)
    {
        items.clear();
        // The first entry stands for creating a new playlist
        items.add(newPlaylistItem);
        // With three playlists passed in, the list holds four items and the given playlists sit at
        // positions 1 to 3.
        items.addAll(playlists);

        notifyDataSetChanged();
    }

    private void onAddClick(Playlist playlist, View view)
    {
        listener.onAddToPlaylist(playlist);
    }

    private void onItemClick(Playlist playlist, View view)
    {
        if (listener != null)
        {
            listener.onPlaylistClick(playlist);
        }
    }

    @Override
    public long getItemId(int position)
    {
        // The new-playlist entry reports id 0 here.
        return getPlaylist(position).getId();
    }

    private Playlist getPlaylist(int position)
    {
        return items.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.add)
        View add;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
