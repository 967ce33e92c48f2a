/*
 * Binds ArchiveItemsFragment's RecyclerView field for ButterKnife.bind and clears it again. The
 * constructor looks up R.id.archive_items in the source view and fails if that view is missing or
 * is not a RecyclerView. unbind nulls the field.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.ralnotia.R;

public class ArchiveItemsFragment_ViewBinding implements Unbinder {
  private ArchiveItemsFragment target;

  public ArchiveItemsFragment_ViewBinding(ArchiveItemsFragment target, View source) {
    this.target = target;

    target.archiveItems = Utils.findRequiredViewAsType(source, R.id.archive_items, "field 'archiveItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArchiveItemsFragment target = this.target;
    // target is cleared on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.archiveItems = null;
  }
}
