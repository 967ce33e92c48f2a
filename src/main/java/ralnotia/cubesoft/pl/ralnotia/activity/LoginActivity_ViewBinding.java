/*
 * Connects LoginActivity to its layout. The constructor finds the toolbar, the email field and the
 * password field by id and stores them in the activity, throwing if any is missing or of the wrong
 * type. It attaches debouncing click listeners to the login and password-resend buttons that call
 * the matching activity methods. The two buttons are kept in fields so unbind can detach their
 * listeners.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewPasswordResend;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The local view variable is reused for each button, while the dedicated field keeps its
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClickLogin'");
    viewLogin = view;
    // Rapid repeat taps are dropped, which keeps a double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_resend, "method 'onClickPasswordResend'");
    viewPasswordResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPasswordResend();
      }
    });
  }

  /**
   * One-shot: target is nulled first, so a second call throws. After this the activity's bound
   * fields are null and neither button refers back to it.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.email = null;
    target.password = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewPasswordResend.setOnClickListener(null);
    viewPasswordResend = null;
  }
}
