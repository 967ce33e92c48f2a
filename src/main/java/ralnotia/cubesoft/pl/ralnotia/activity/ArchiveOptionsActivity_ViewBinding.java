/*
 * Binds ArchiveOptionsActivity's title and attaches click listeners for the four actions (add to
 * playlist, favorite, download, cancel). Each view is kept so that unbind can detach its listener.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import pl.ralnotia.R;

public class ArchiveOptionsActivity_ViewBinding implements Unbinder {
  private ArchiveOptionsActivity target;

  private View viewAddToPlaylist;

  private View viewFavorite;

  private View viewDownload;

  private View viewCancel;

  public ArchiveOptionsActivity_ViewBinding(final ArchiveOptionsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
    // A required lookup throws if its id is missing from the layout, so binding fails when this
    // object is constructed rather than on the first click. The debouncing listeners ignore a
    // click that comes too soon after another, which helps stop a double tap from starting an
    // action twice.
    view = Utils.findRequiredView(source, R.id.add_to_playlist, "method \'onClickAddToPlaylist\'");
    viewAddToPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddToPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "method \'onClickFavorite\'");
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method \'onClickDownload\'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method \'onClickCancel\'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls the target first so that a repeat call throws, then clears the title and all four
    // listeners, so the views no longer hold the activity.
    ArchiveOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    viewAddToPlaylist.setOnClickListener(null);
    viewAddToPlaylist = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
