/*
 * Binds RegisterActivity's seven view fields from a root view and wires the next button to
 * onClickNext; unbind undoes all of it. A missing view id or a view of the wrong type makes the
 * constructor fail inside the Utils lookups. The button is kept in its own field because unbind
 * must remove its listener after target has been cleared.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.ralnotia.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View nextButton;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'promoCode'", EditText.class);
    target.student = Utils.findRequiredViewAsType(source, R.id.student, "field 'student'", RadioButton.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'onClickNext'");
    nextButton = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps
    // starts validation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind is rejected rather than repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.name = null;
    target.email = null;
    target.password = null;
    target.promoCode = null;
    target.student = null;
    target.teacher = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
