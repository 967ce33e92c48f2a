/*
 * Binds the settings fragment's user container and privacy policy text to its fields. It also
 * attaches click handlers for change password, promo code, log out and delete account, each
 * calling the fragment's matching method. The four clicked views are kept in fields so unbind can
 * remove their listeners along with clearing the fragment's fields.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.ralnotia.R;

public class SettingsFragment_ViewBinding implements Unbinder {
	private SettingsFragment target;

	private View changePasswordView;

	private View promoCodeView;

	private View logOutView;

	private View deleteAccountView;

	@UiThread
	public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
		this.target = target;

		target.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", ViewGroup.class);
		target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);

		View view;
		// The description string is used only in the exception message when the id is missing from
		// the layout.
		view = Utils.findRequiredView(source, R.id.change_password, "method 'OnClickChangePassword'");
		this.changePasswordView = view;
		// DebouncingOnClickListener ignores clicks that arrive before the previous click's reset
		// has been posted, so a fast double tap triggers the action once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickChangePassword();
			}
		});

		view = Utils.findRequiredView(source, R.id.promo_code, "method 'OnClickPromoCode'");
		this.promoCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickPromoCode();
			}
		});

		view = Utils.findRequiredView(source, R.id.log_out, "method 'OnClickLogOut'");
		this.logOutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickLogOut();
			}
		});

		view = Utils.findRequiredView(source, R.id.delete_account, "method 'OnClickDeleteAccount'");
		this.deleteAccountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickDeleteAccount();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingsFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.userContainer = null;
		target.privacyPolicy = null;

		// Removing the listeners detaches from the views the anonymous classes that hold the
		// fragment as target.
		changePasswordView.setOnClickListener(null);
		changePasswordView = null;
		promoCodeView.setOnClickListener(null);
		promoCodeView = null;
		logOutView.setOnClickListener(null);
		logOutView = null;
		deleteAccountView.setOnClickListener(null);
		deleteAccountView = null;
	}
}
