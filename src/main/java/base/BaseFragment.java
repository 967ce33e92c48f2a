/*
 * Gives subclasses shortcuts to the application object and to the host activity's error and info
 * display, plus a default answer for back presses.
 */
package base;

import androidx.fragment.app.Fragment;

import ralnotia.cubesoft.pl.ralnotia.activity.BaseActivity;
import ralnotia.cubesoft.pl.ralnotia.app.RalnoTiaApplication;

/**
 * Base for the app's fragments. Every fragment sits in a BaseActivity, whose toasts it shows.
 */
public abstract class BaseFragment extends Fragment {

	protected RalnoTiaApplication getApp() {
		// requireActivity throws IllegalStateException when the fragment is detached, and the cast
		// fails if the application is another class.
		return (RalnoTiaApplication) requireActivity().getApplication();
	}

	/**
	 * True lets the activity handle back; hosts that pop their own child stack return false.
	 */
	public boolean onBackPressed() {
		return true;
	}

	protected void showError(String message) {
		((BaseActivity) requireActivity()).showError(message);
	}

	/**
	 * Routed to the activity's showInfo, not to a method named showMessage.
	 */
	protected void showMessage(String message) {
		((BaseActivity) requireActivity()).showInfo(message);
	}
}
