/*
 * Lists the user's playlists in a RecyclerView, one row per playlist, showing its name and a
 * track-count label. setPlaylists replaces the whole list and redraws it. A row tap opens the
 * playlist and a tap on the options view asks for its options, both through the PlaylistsListener,
 * which may be null.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;

import java.util.ArrayList;
import java.util.List;

import app.support.StringHelper;

import pl.ralnotia.R;

public class PlaylistsAdapter extends RecyclerView.Adapter<PlaylistsAdapter.ViewHolder>
{
    private final PlaylistsItemsFragment.PlaylistsListener listener;
    private final List<Playlist> playlists;

    public PlaylistsAdapter(PlaylistsItemsFragment.PlaylistsListener listener)
    {
        this.playlists = new ArrayList<>();
        this.listener = listener;

        // Row ids come from the playlist ids in getItemId, so RecyclerView can keep rows matched
        // across full refreshes.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_playlists_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        final Playlist playlist = getPlaylist(position);

        holder.title.setText(playlist.getName());
        // The label is built from the size of the playlist's item list;
        // StringHelper.trackCountLabel formats it using the row's context.
        holder.numItems
                .setText(StringHelper.trackCountLabel(holder.itemView.getContext(), playlist.getItems().size()));

        // The lambdas capture the playlist bound at this point, so a recycled row reports the
        // playlist it currently shows.
        holder.itemView.setOnClickListener((view) -> onItemClick(playlist, view));
        holder.options.setOnClickListener((view) -> onOptionsClick(playlist, view));
    }

    @Override
    public int getItemCount()
    {
        return playlists.size();
    }

    @Override
    public long getItemId(int position)
    {
        return getPlaylist(position).getId();
    }

    private Playlist getPlaylist(int position)
    {
        return playlists.get(position);
    }

    private void onOptionsClick(Playlist playlist, View view)
    {
        if (listener != null)
        {
            listener.onPlaylistOptions(playlist);
        }
    }

    private void onItemClick(Playlist playlist, View view)
    {
        if (listener != null)
        {
            listener.onPlaylistOpen(playlist);
        }
    }

    /**
     * The given list's contents are copied into the adapter's own list, so later changes to the
     * caller's list do not change these rows.
     */
    public void setPlaylists(List<Playlist> playlists)
    {
        this.playlists.clear();
        this.playlists.addAll(playlists);

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.num_items)
        TextView numItems;

        @BindView(R.id.options)
        View options;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
