/*
 * Shows a flat list of archives in a RecyclerView, with no header row, so each position maps
 * straight to an index in archives. Each row shows the archive name and a track count label from
 * StringHelper. Taps on the row or its options view go to an ArchiveActionListener. setArchives
 * replaces the whole list and redraws it.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;

import java.util.ArrayList;
import java.util.List;

import app.support.StringHelper;

import pl.ralnotia.R;

public class ArchivesAdapter extends RecyclerView.Adapter<ArchivesAdapter.ViewHolder> {

    /**
     * The adapter's own copy, replaced as a whole by setArchives.
     */
    private final List<Archive> archives = new ArrayList<>();

    private final ArchiveActionListener listener;

    public ArchivesAdapter(ArchiveActionListener listener) {
        this.listener = listener;
        // getItemId returns the archive id, so ids must be unique across the list for stable ids
        // to hold.
        setHasStableIds(true);
    }

    private void onItemClick(Archive album, View view) {
        if (listener != null) {
            listener.onArchiveClicked(album);
        }
    }

    @Override
    public void onBindViewHolder(ArchivesAdapter.ViewHolder holder, int position) {
        Archive item = getArchive(position);

        holder.title.setText(item.getName());
        // The count label is built from the archive's item count and the row's context.
        holder.numItems.setText(StringHelper.trackCountLabel(holder.itemView.getContext(), item.getNumItems()));

        // Set on every bind so the lambdas capture this row's archive, because holders are
        // recycled.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));
        holder.options.setOnClickListener(view -> onOptionsClick(item, view));
    }

    @Override
    public ArchivesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_archives_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Copies the given list, then redraws every row because no finer change notice is sent.
     */
    public void setArchives(List<Archive> items) {
        archives.clear();
        archives.addAll(items);
        notifyDataSetChanged();
    }

    private void onOptionsClick(Archive album, View view) {
        listener.onOptionsClicked(album);
    }

    private Archive getArchive(int position) {
        return archives.get(position);
    }

    @Override
    public int getItemCount() {
        return archives.size();
    }

    @Override
    public long getItemId(int position) {
        return getArchive(position).getId();
    }

    /**
     * Receives row taps and options taps for a single archive.
     */
    public interface ArchiveActionListener {

        void onOptionsClicked(Archive item);

        void onArchiveClicked(Archive item);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.num_items)
        TextView numItems;

        @BindView(R.id.options)
        View options;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
