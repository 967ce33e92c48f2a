/*
 * Connects a MaterialOptionsActivity to its inflated layout. The constructor looks up the title
 * text view and four buttons in the source view, and gives each button a click listener that calls
 * the matching activity handler. unbind reverses all of this. The four view fields keep the
 * buttons only so their listeners can be detached later. unbind may run at most once: a second
 * call finds target null and throws.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class MaterialOptionsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MaterialOptionsActivity target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  public MaterialOptionsActivity_ViewBinding(final MaterialOptionsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView lookups throw if the layout lacks the id, and the error names the quoted
    // field or method. A layout change therefore fails at bind time rather than as a later
    // NullPointerException.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_to_playlist, "method 'onClickAddToPlaylist'");
    view1 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap runs onClickAddToPlaylist once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddToPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "method 'onClickFavorite'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClickDownload'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload();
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
    MaterialOptionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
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
