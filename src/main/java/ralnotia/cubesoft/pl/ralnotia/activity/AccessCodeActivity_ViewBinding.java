/*
 * Binds AccessCodeActivity's toolbar and code field and wires the save button to onClickSave.
 * unbind clears those references and the listener, so the views no longer hold the activity.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import pl.ralnotia.R;

public class AccessCodeActivity_ViewBinding implements Unbinder {
  private AccessCodeActivity target;

  private View viewSave;

  public AccessCodeActivity_ViewBinding(final AccessCodeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.accessCode = Utils.findRequiredViewAsType(source, R.id.access_code, "field \'accessCode\'", EditText.class);
    // A required lookup throws if the id is missing from the layout. The debouncing listener
    // ignores a click that arrives right after another.
    view = Utils.findRequiredView(source, R.id.save, "method \'onClickSave\'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    AccessCodeActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.accessCode = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
