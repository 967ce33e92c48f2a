/*
 * Binds the toolbar and email fields of a ResendPasswordActivity from a root view. Taps on the
 * send view call onClickSend through a listener that ignores rapid repeats. unbind clears both
 * fields and the listener, and a second call throws IllegalStateException. The send view is held
 * separately so its listener can be removed after target is released.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.ralnotia.R;

public class ResendPasswordActivity_ViewBinding implements Unbinder {
  private ResendPasswordActivity target;

  private View sendButton;

  public ResendPasswordActivity_ViewBinding(ResendPasswordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send, "method 'onClickSend'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    ResendPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.email = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
