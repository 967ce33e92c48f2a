/*
 * Looks up the title, item count and options views of an asset row by id and stores them in the
 * holder's fields. unbind clears them again and throws IllegalStateException if it is called a
 * second time.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class MaterialsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialsAdapter.ViewHolder target;

  public MaterialsAdapter$ViewHolder_ViewBinding(MaterialsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numItems = Utils.findRequiredViewAsType(source, R.id.num_items, "field 'numItems'", TextView.class);
    // options is kept as a plain View, since only its click listener is used.
    target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
  }

  @Override
  public void unbind() {
    MaterialsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.numItems = null;
    target.options = null;
  }
}
