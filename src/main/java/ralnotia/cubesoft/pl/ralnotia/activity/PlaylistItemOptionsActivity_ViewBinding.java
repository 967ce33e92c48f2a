/*
 * Attaches PlaylistItemOptionsActivity to its layout. The constructor fills the title and
 * download-row fields and wires the remove, download and cancel buttons to their handlers; unbind
 * undoes every assignment. The three stored button views exist only so unbind can detach their
 * listeners. unbind may run once: after that, the nulled target makes any further call throw.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistItemOptionsActivity_ViewBinding implements Unbinder {
  private PlaylistItemOptionsActivity target;

  private View view1;

  private View view2;

  private View view3;

  public PlaylistItemOptionsActivity_ViewBinding(final PlaylistItemOptionsActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // downloadLayout is looked up as a plain View because the activity only toggles its
    // visibility. Its id is separate from the download button bound below.
    target.downloadLayout = Utils.findRequiredView(source, R.id.download_layout, "field 'downloadLayout'");
    view = Utils.findRequiredView(source, R.id.remove, "method 'onClickRemove'");
    view1 = view;
    // Each listener is debounced, so a rapid double tap on remove sends one removal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemove();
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
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistItemOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its references to the torn-down layout.
    target.title = null;
    target.downloadLayout = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
