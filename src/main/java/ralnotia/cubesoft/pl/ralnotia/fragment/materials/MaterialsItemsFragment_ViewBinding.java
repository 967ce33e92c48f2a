/*
 * Binds the swipe_refresh layout and the list RecyclerView into MaterialsItemsFragment, and unbind
 * nulls both. Both ids are required, and each view must have the expected type. A second unbind
 * throws because the target is already cleared.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class MaterialsItemsFragment_ViewBinding implements Unbinder {

  private MaterialsItemsFragment target;

  public MaterialsItemsFragment_ViewBinding(MaterialsItemsFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialsItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding cannot be reused after unbind.
    this.target = null;

    target.swipeRefresh = null;
    target.list = null;
  }
}
