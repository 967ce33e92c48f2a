/*
 * Lists assets as rows showing each asset's name and a track count label that StringHelper builds
 * from the asset's item count. setItems copies in a new list and redraws all rows, and taps on a
 * row or its options view go to an OnMaterialClickListener. Unlike the file adapter it has no
 * header, so positions map straight to list indexes.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;

import java.util.ArrayList;
import java.util.List;

import app.support.StringHelper;

import pl.ralnotia.R;

public class MaterialsAdapter extends RecyclerView.Adapter<MaterialsAdapter.ViewHolder> {

    private final OnMaterialClickListener listener;
    private final List<Asset> items = new ArrayList<>();

    public MaterialsAdapter(OnMaterialClickListener listener) {
        this.listener = listener;
        // Stable ids are the asset ids returned by getItemId.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Asset item = getItem(position);
        holder.title.setText(item.getName());
        holder.numItems.setText(StringHelper.trackCountLabel(holder.itemView.getContext(), item.getNumItems()));
        // Listeners are reset on each bind so a recycled row reports the asset it now shows.
        holder.itemView.setOnClickListener(view -> onItemClick(item, view));
        holder.options.setOnClickListener(view -> onOptionsClick(item, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_materials_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies into the adapter's own list, so the caller's list can change afterwards without
     * affecting the rows.
     */
    public void setItems(List<Asset> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void onItemClick(Asset item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    private void onOptionsClick(Asset item, View v) {
        listener.onOptionsClick(item);
    }

    private Asset getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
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

    /**
     * Receives taps from the asset rows: onItemClick for the row itself and onOptionsClick for its
     * options view.
     */
    public interface OnMaterialClickListener {

        void onOptionsClick(Asset item);

        void onItemClick(Asset item);
    }
}
