/*
 * Binds the material_items RecyclerView into MaterialItemsFragment and clears it on unbind. A
 * second unbind throws because the target is nulled first.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

/**
 * Holds the fragment only until unbind, so the binding does not keep it reachable afterwards.
 */
public class MaterialItemsFragment_ViewBinding implements Unbinder {

  private MaterialItemsFragment target;

  public MaterialItemsFragment_ViewBinding(MaterialItemsFragment target, View source) {
    this.target = target;

    target.materialItems = Utils.findRequiredViewAsType(source, R.id.material_items, "field 'materialItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialItems = null;
  }
}
