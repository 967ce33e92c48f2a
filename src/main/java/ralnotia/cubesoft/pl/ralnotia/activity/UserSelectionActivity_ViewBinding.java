/*
 * Looks up the toolbar and users container in a root view and assigns them to a
 * UserSelectionActivity, failing if either id is absent or of the wrong type. unbind nulls both
 * fields and the held target, and throws IllegalStateException if called again.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.ralnotia.R;

public class UserSelectionActivity_ViewBinding implements Unbinder {
  private UserSelectionActivity target;

  public UserSelectionActivity_ViewBinding(UserSelectionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.usersContainer = Utils.findRequiredViewAsType(source, R.id.users_container, "field 'usersContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    UserSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.usersContainer = null;
  }
}
