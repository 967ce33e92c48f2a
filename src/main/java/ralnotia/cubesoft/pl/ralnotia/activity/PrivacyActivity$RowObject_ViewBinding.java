/*
 * Binds PrivacyActivity.RowObject, the holder for one agreement row, to a row view. The
 * constructor fills its check box and description text view from the source view; unbind clears
 * both and may run only once. No click listeners are attached, so the two fields are all it
 * manages.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class PrivacyActivity$RowObject_ViewBinding implements Unbinder {
  private PrivacyActivity.RowObject target;

  public PrivacyActivity$RowObject_ViewBinding(PrivacyActivity.RowObject target, View source) {
    this.target = target;

    // Both ids must exist in the row layout; a missing one throws here while showAgreements builds
    // the row.
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity.RowObject target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.description = null;
  }
}
