/*
 * Connects MaterialItemOptionsActivity to its layout. The constructor finds the title text and the
 * download and favorite containers by id and stores them in the activity, throwing if any is
 * missing or the title is not a TextView. It then attaches debouncing click listeners to four
 * buttons: add to playlist, favorite, download and cancel. Each listener forwards to the matching
 * activity method. Each button is kept in its own field so unbind can detach it later.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class MaterialItemOptionsActivity_ViewBinding implements Unbinder {
  private MaterialItemOptionsActivity target;

  private View viewAddToPlaylist;

  private View viewCancel;

  private View viewFavorite;

  private View viewDownload;

  public MaterialItemOptionsActivity_ViewBinding(final MaterialItemOptionsActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // These two are plain views, with no type check, because the activity only changes their
    // visibility.
    target.downloadLayout = Utils.findRequiredView(source, R.id.download_layout, "field 'downloadLayout'");
    target.favoriteLayout = Utils.findRequiredView(source, R.id.favorite_layout, "field 'favoriteLayout'");
    // The view variable is reused for each button, and the per-button field keeps the reference.
    view = Utils.findRequiredView(source, R.id.add_to_playlist, "method 'onClickAddToPlaylist'");
    viewAddToPlaylist = view;
    // Debouncing drops rapid repeat taps, so one tap triggers one action and one finish().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddToPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "method 'onClickFavorite'");
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClickDownload'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
  }

  /**
   * Runs once: target is nulled first and a second call throws. It clears the three bound fields
   * and then removes all four listeners, so no button keeps a reference to the activity.
   */
  @Override
  public void unbind() {
    MaterialItemOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.downloadLayout = null;
    target.favoriteLayout = null;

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
