/*
 * Links PlaylistOptionsActivity to its layout. The constructor assigns the title and the rename
 * and remove rows, then attaches debounced listeners on the rename, download, remove and cancel
 * buttons that call the matching activity handlers. unbind nulls the activity's three view fields
 * and detaches all four listeners. It may run only once.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistOptionsActivity_ViewBinding implements Unbinder {
  private PlaylistOptionsActivity target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  public PlaylistOptionsActivity_ViewBinding(final PlaylistOptionsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The activity toggles the visibility of these rows, while clicks come from the separate
    // rename and remove ids bound below.
    target.renameView = Utils.findRequiredView(source, R.id.rename_view, "field 'renameView'");
    target.removeView = Utils.findRequiredView(source, R.id.remove_view, "field 'removeView'");
    // Each of the four button lookups throws if its id is missing, naming the handler from the
    // quoted text, so the layout must provide every button.
    view = Utils.findRequiredView(source, R.id.rename, "method 'onClickRename'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRename();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClickDownload'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "method 'onClickRemove'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's title, renameView and removeView are null, so any later
    // showPlaylist call would fail.
    target.title = null;
    target.renameView = null;
    target.removeView = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
