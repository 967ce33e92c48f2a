/*
 * Connects ChangePasswordActivity to its layout. The constructor finds the toolbar and both
 * password fields by id and stores them in the activity's fields, throwing if any is missing or of
 * another type. It also attaches a debouncing listener to the save button that calls onClickSave.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewSave;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.retypePassword = Utils.findRequiredViewAsType(source, R.id.retype_password, "field 'retypePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClickSave'");
    viewSave = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSave();
      }
    });
  }

  /**
   * May run once: target is nulled first, so a second call hits the check and throws. Removing the
   * listener stops the button from holding the activity.
   */
  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.password = null;
    target.retypePassword = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
