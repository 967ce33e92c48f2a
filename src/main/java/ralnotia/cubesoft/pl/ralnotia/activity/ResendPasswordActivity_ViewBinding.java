package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import ui.ClickListener;
import ui.ViewUtils;

import butterknife.Unbinder;

import pl.ralnotia.R;

/**
 * Binds toolbar and email into ResendPasswordActivity and routes the send button to onClickSend.
 */
public class ResendPasswordActivity_ViewBinding implements Unbinder {
  private ResendPasswordActivity target;

  private View sendButton;

  public ResendPasswordActivity_ViewBinding(ResendPasswordActivity target, View source) {
    this.target = target;

    target.toolbar = ViewUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.email = ViewUtils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    View view;
    // The layout must contain R.id.send. The quoted method name identifies the binding if the view
    // is missing.
    view = ViewUtils.findRequiredView(source, R.id.send, "method 'onClickSend'");
    sendButton = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View clickedView) {
        target.onClickSend();
      }
    });
  }
}
