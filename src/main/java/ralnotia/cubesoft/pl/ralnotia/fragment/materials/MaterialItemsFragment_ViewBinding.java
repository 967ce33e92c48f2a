package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import viewbinding.ViewLookup;

import pl.ralnotia.R;

/**
 * Binds R.id.material_items to materialItems; onViewCreated calls ButterKnife.bind before it
 * configures that field.
 */
public class MaterialItemsFragment_ViewBinding implements Unbinder {

  private MaterialItemsFragment target;

  public MaterialItemsFragment_ViewBinding(MaterialItemsFragment target, View source) {
    this.target = target;

    target.materialItems = ViewLookup.findRequiredViewAsType(source, R.id.material_items, "field 'materialItems'", RecyclerView.class);
  }
}
