package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import ui.ClickListener;
import ui.ViewUtils;

import butterknife.Unbinder;

import pl.ralnotia.R;

/**
 * Binds RegisterActivity's view fields from the layout and routes the next button to onClickNext.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View nextButton;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout with the matching view type. The quoted field name
    // identifies the binding in the lookup's failure message.
    target.toolbar = ViewUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = ViewUtils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.email = ViewUtils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = ViewUtils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.promoCode = ViewUtils.findRequiredViewAsType(source, R.id.promo_code, "field 'promoCode'", EditText.class);
    target.student = ViewUtils.findRequiredViewAsType(source, R.id.student, "field 'student'", RadioButton.class);
    target.teacher = ViewUtils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", RadioButton.class);
    View view;
    view = ViewUtils.findRequiredView(source, R.id.next, "method 'onClickNext'");
    nextButton = view;
    // Tapping next runs the same validation as the Done action on the promo code field.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View clickedView) {
        target.onClickNext();
      }
    });
  }
}
