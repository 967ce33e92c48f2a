/*
 * Binds PlaylistEditActivity to its layout. The constructor assigns the editable title field and
 * hooks the save and cancel buttons to onClickSave and onClickCancel. unbind clears the field and
 * both listeners. unbind may run only once; the nulled target makes a second call throw.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PlaylistEditActivity_ViewBinding implements Unbinder {
  private PlaylistEditActivity target;

  private View view1;

  private View view2;

  public PlaylistEditActivity_ViewBinding(final PlaylistEditActivity target, View source) {
    this.target = target;

    View view;
    // The title must be an EditText in the layout. A missing id or a different widget type fails
    // here, and the error names the quoted field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClickSave'");
    view1 = view;
    // The debounced listener keeps a fast double tap on save from starting two create or rename
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
