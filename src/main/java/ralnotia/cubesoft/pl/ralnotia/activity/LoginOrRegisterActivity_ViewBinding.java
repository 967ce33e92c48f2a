/*
 * Connects LoginOrRegisterActivity's login and register buttons to the activity's click methods.
 * Each button is found by id, and the constructor throws if one is missing. Each gets a debouncing
 * listener, and each is kept in a field so unbind can detach it. No activity fields are assigned
 * here, because the activity binds only click handlers.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class LoginOrRegisterActivity_ViewBinding implements Unbinder {
  private LoginOrRegisterActivity target;

  private View viewLogin;

  private View viewRegister;

  public LoginOrRegisterActivity_ViewBinding(final LoginOrRegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login, "method 'onClickLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLogin();
      }
    });
    // The same view variable is reassigned for the second button, and viewRegister holds it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.register, "method 'onClickRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRegister();
      }
    });
  }

  /**
   * Can only run once, since target is nulled before the work and a second call throws. Removing
   * both listeners drops the buttons' references to the activity.
   */
  @Override
  public void unbind() {
    LoginOrRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
