/*
 * Common base for the app's screens. It collects Rx subscriptions and disposes them together in
 * onDestroy, and keeps at most one progress dialog shown. It also hides the soft keyboard and
 * shows long toasts whose layout depends on the message type. The string-resource variants resolve
 * their text with getString and pass it to the string variants, and all of them end in showToast.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import dialogs.ProgressDialog;

import ralnotia.cubesoft.pl.ralnotia.app.RalnoTiaApplication;

import pl.ralnotia.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds each subscription registered through addDisposable until onDestroy disposes them
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A disposed CompositeDisposable disposes anything added to it afterwards right away, so
        // late registrations do not keep running.
        disposables.dispose();
    }

    protected void addDisposable(Disposable disposable){
        disposables.add(disposable);
    }

    protected void hideKeyboard() {
        View view = this.getCurrentFocus();

        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected RalnoTiaApplication getApp() {
        return (RalnoTiaApplication) getApplication();
    }

    public void showErrorRes(@StringRes int res) {
        showError(getString(res));
    }

    public void showError(String message) {
        showToast(message, MessageType.ERROR);
    }

    protected void setProgress(boolean show) {
        updateProgress(show, null);
    }

    void setProgressWithRes(boolean show, @StringRes int res) {
        updateProgress(show, getString(res));
    }

    void updateProgress(boolean show, String message) {
        // Any dialog found under the shared "progress_dialog" tag is dismissed first, whether
        // show is true or false. The same tag is reused for the new dialog below.
        DialogFragment existing = (DialogFragment) getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (existing != null) {
            existing.dismiss();
        }

        // Because the old dialog was dismissed above, calling this with true twice replaces the
        // first dialog instead of stacking a second.
        if (show) {
            ProgressDialog dialog = ProgressDialog.newInstance(message);
            dialog.show(getSupportFragmentManager(), "progress_dialog");
        }
    }

    public void showInfoRes(@StringRes int res) {
        showInfo(getString(res));
    }

    public void showMessageRes(@StringRes int res, MessageType type) {
        showToast(getString(res), type);
    }

    public void showInfo(String message) {
        showToast(message, MessageType.INFO);
    }

    public void showWarningRes(@StringRes int res) {
        showWarning(getString(res));
    }

    public void showWarning(String message) {
        showToast(message, MessageType.WARNING);
    }


    public void showToast(String message, MessageType type) {
        // The initial value equals the INFO case, so the switch only changes it for WARNING and
        // ERROR.
        int layoutRes = R.layout.view_toast;

        switch (type) {
            case INFO:
                layoutRes = R.layout.view_toast;
                break;
            case WARNING:
                layoutRes = R.layout.view_toast_warning;
                break;
            case ERROR:
                layoutRes = R.layout.view_toast_error;
                break;
        }
        View toastLayout = LayoutInflater.from(this).inflate(layoutRes, null, false);
        // Each toast layout needs a TextView with id android.R.id.text1, or findViewById returns
        // null and setText throws.
        TextView toastText = toastLayout.findViewById(android.R.id.text1);
        toastText.setText(message);

        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        // Stretches the toast across the screen width and pins it to the top with no offset.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.show();
    }


    public enum MessageType {
        INFO, WARNING, ERROR
    }
}
