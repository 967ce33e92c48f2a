/*
 * Fills the title of a PlaylistItemsAdapter.ViewHolderHeader and wires its back and download views
 * to the holder's onClickBack and onClickDownload methods. The clicked views are kept in fields so
 * that unbind can remove their listeners as well as clear the title. unbind may run only once.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistItemsAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private PlaylistItemsAdapter.ViewHolderHeader target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View backView;

  private View downloadView;

  public PlaylistItemsAdapter$ViewHolderHeader_ViewBinding(
      final PlaylistItemsAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    // DebouncingOnClickListener passes a click to doClick, then ignores further clicks on bound
    // views until it re-enables itself on the main thread, so a double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClickDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistItemsAdapter.ViewHolderHeader target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing the listeners drops their references to the holder, which the anonymous classes
    // hold through target.
    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
