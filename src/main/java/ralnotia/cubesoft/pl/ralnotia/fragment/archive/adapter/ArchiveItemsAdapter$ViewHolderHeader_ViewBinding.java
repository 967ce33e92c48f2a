/*
 * Binds an archive header view holder's title field and sends clicks on its back and download
 * views to the holder's onClickBack and onClickDownload methods, using ButterKnife's
 * DebouncingOnClickListener. The constructor looks up each required view in the source view.
 * unbind reverses that work. The target is cleared first, so a second unbind call fails.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class ArchiveItemsAdapter$ViewHolderHeader_ViewBinding implements Unbinder {

  private ArchiveItemsAdapter.ViewHolderHeader target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View backView;
  private View downloadView;

  public ArchiveItemsAdapter$ViewHolderHeader_ViewBinding(final ArchiveItemsAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if R.id.title is absent from the source view or is not a
    // TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClickDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDownload();
      }
    });
  }

  @Override
  public void unbind() {
    ArchiveItemsAdapter.ViewHolderHeader target = this.target;
    // The target is nulled before any field is cleared, so calling unbind twice throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
