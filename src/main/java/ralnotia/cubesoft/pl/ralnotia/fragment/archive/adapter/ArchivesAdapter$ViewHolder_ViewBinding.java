/*
 * Binds the title, item count and options views of an archive list row into
 * ArchivesAdapter.ViewHolder, and unbind nulls them again. All three ids are required in the row
 * layout.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class ArchivesAdapter$ViewHolder_ViewBinding implements Unbinder {

  private ArchivesAdapter.ViewHolder target;

  public ArchivesAdapter$ViewHolder_ViewBinding(ArchivesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numItems = Utils.findRequiredViewAsType(source, R.id.num_items, "field 'numItems'", TextView.class);
    // options is stored as a plain View with no type check.
    target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
  }

  @Override
  public void unbind() {
    ArchivesAdapter.ViewHolder target = this.target;
    // unbind can succeed only once. After that the target is null and further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.numItems = null;
    target.options = null;
  }
}
