package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import viewbinding.ViewLookup;

import pl.ralnotia.R;

/**
 * Binds swipeRefresh and list from fragment_materials_items; onViewCreated needs both set before
 * it configures them.
 */
public class MaterialsItemsFragment_ViewBinding implements Unbinder {

  private MaterialsItemsFragment target;

  public MaterialsItemsFragment_ViewBinding(MaterialsItemsFragment target, View source) {
    this.target = target;

    target.swipeRefresh = ViewLookup.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.list = ViewLookup.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }
}
