/*
 * Looks up the row's downloaded icon, progress spinner, title, options view and favorite icon by
 * id, and stores each in the matching ViewHolderItem field; findRequiredView fails at once if the
 * layout lacks any of them. Clicks are not wired here, because the adapter sets the row, favorite
 * and options listeners on every bind.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class MaterialItemsAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MaterialItemsAdapter.ViewHolderItem target;

  public MaterialItemsAdapter$ViewHolderItem_ViewBinding(MaterialItemsAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.isDownloaded = Utils.findRequiredViewAsType(source, R.id.is_downloaded, "field 'isDownloaded'", ImageView.class);
    target.isDownloading = Utils.findRequiredViewAsType(source, R.id.is_downloading, "field 'isDownloading'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaterialItemsAdapter.ViewHolderItem target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isDownloaded = null;
    target.isDownloading = null;
    target.title = null;
    target.options = null;
    target.favorite = null;
  }
}
