/*
 * Binds the five views of an archive item row into the ViewHolderItem fields, and unbind sets the
 * same fields back to null. Each lookup is required, so a layout missing any of these ids fails at
 * bind time.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class ArchiveItemsAdapter$ViewHolderItem_ViewBinding implements Unbinder {

  private ArchiveItemsAdapter.ViewHolderItem target;

  public ArchiveItemsAdapter$ViewHolderItem_ViewBinding(ArchiveItemsAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.isDownloaded = Utils.findRequiredViewAsType(source, R.id.is_downloaded, "field 'isDownloaded'", ImageView.class);
    target.isDownloading = Utils.findRequiredViewAsType(source, R.id.is_downloading, "field 'isDownloading'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // options is looked up as a plain View with no type check, so any view type with this id is
    // accepted.
    target.options = Utils.findRequiredView(source, R.id.options, "field 'options'");
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArchiveItemsAdapter.ViewHolderItem target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isDownloaded = null;
    target.isDownloading = null;
    target.title = null;
    target.options = null;
    target.favorite = null;
  }
}
