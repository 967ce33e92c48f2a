/*
 * Binds PrivacyActivity to its layout. The constructor assigns the toolbar, scroll view and
 * agreements table, and routes register button clicks to onClickRegister through a debounced
 * listener. unbind nulls those three fields and the button's listener, and throws if called a
 * second time.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View view1;

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // These fields must be set before onCreate's setSupportActionBar call and before
    // showAgreements fills the table.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'onClickRegister'");
    view1 = view;
    // The debounced listener drops a repeated tap that arrives before the first has been handled,
    // so a double tap sends one registration request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.table = null;

    view1.setOnClickListener(null);
    view1 = null;
  }
}
