/*
 * Assigns the four dialog views found in the inflated layout to the fragment's fields and clears
 * them again on unbind; ButterKnife.bind in the fragment reaches this class through its name.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
	private AlertDialogFragment target;

	@UiThread
	public AlertDialogFragment_ViewBinding(AlertDialogFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if an id is missing from the layout or belongs to a view
		// of another type, so the layout must contain all four views.
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
		target.positiveAction = Utils.findRequiredViewAsType(source, R.id.positive_action, "field 'positiveAction'", Button.class);
		target.negativeAction = Utils.findRequiredViewAsType(source, R.id.negative_action, "field 'negativeAction'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AlertDialogFragment target = this.target;
		// A second unbind is rejected rather than ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.message = null;
		target.positiveAction = null;
		target.negativeAction = null;
	}
}
