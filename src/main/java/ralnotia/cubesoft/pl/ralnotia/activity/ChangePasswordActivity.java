/*
 * Lets the user set a new password. Both fields must pass the password rule and be equal before
 * the account service is called. The service call runs on an I/O thread and reports back on the
 * main thread. A progress indicator is shown when the call starts and cleared on every outcome. A
 * true result shows a message, returns RESULT_OK and closes the screen, while false or an error
 * keeps the screen open with an error message.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import pl.ralnotia.R;

import io.reactivex.schedulers.Schedulers;

import app.account.AccountService;

import io.reactivex.disposables.Disposable;

import app.support.StringHelper;

public class ChangePasswordActivity extends BaseActivity {

    @Inject
    AccountService accountService;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.retype_password)
    EditText retypePassword;

    /**
     * setContentView must come before binding so the views exist, and setSupportActionBar must
     * come before getSupportActionBar, which returns the action bar it installs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        getApp().getComponent().injectChangePassword(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen without
        // calling setResult, so the caller gets the default RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.save) public void onClickSave() {
        validateAndSubmit();
    }

    /**
     * Old errors are cleared first so a corrected field does not keep its message. Checks stop at
     * the first failure. Two valid but different entries pass both rule checks and reach the
     * equality test, which shows a warning but sets no field error.
     */
    private void validateAndSubmit() {
        hideKeyboard();
        password.setError(null);
        retypePassword.setError(null);

        String pass = password.getText().toString();
        if (!StringHelper.isValidPassword(pass)) {
            password.setError(getString(R.string.invalid_password));
            showWarningRes(R.string.invalid_password);
            password.requestFocus();
            return;
        }

        String repeatedPass = retypePassword.getText().toString();
        if (!StringHelper.isValidPassword(repeatedPass)) {
            retypePassword.setError(getString(R.string.invalid_password));
            showWarningRes(R.string.invalid_password);
            retypePassword.requestFocus();
            return;
        }

        if (!pass.equals(repeatedPass)) {
            showWarningRes(R.string.passwords_do_not_match);
            return;
        }

        changePassword(pass);
    }

    private void changePassword(String pass) {
        // doOnSubscribe shows progress before the request starts. doOnComplete clears it only on
        // normal completion, so the error handler must clear it itself.
        addDisposable(accountService.changePassword(pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showChangingProgress(disposable))
                .doOnComplete(() -> hideProgress())
                .subscribe(
                        changeResult -> onPasswordChanged(changeResult), //on next
                        throwable -> onPasswordChangeError(throwable), //on error
                        () -> onPasswordChangeFinished())); //on complete
    }

    /**
     * onNext arrives before doOnComplete, so progress is cleared here first; on success this
     * happens after finish() has already been requested.
     */
    private void onPasswordChanged(Boolean changeResult) throws Exception {
        //finish changing password progress
        if (changeResult) {
            showInfoRes(R.string.change_password_success);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showErrorRes(R.string.change_password_error);
        }
        setProgress(false);
    }

    /**
     * doOnComplete never fires after an error, so this is the only place progress is cleared on
     * failure.
     */
    private void onPasswordChangeError(Throwable throwable) throws Exception {
        //finish changing password progress
        setProgress(false);
        showErrorRes(R.string.change_password_error);
    }

    /**
     * Runs on the subscribing thread, which is the main thread here because the chain is
     * subscribed from the click handler.
     */
    private void showChangingProgress(Disposable disposable) throws Exception {
        setProgressWithRes(true, R.string.changing_password);
    }

    private void hideProgress() throws Exception {
        //finish changing password progress
        setProgress(false);
    }

    private static void onPasswordChangeFinished() throws Exception {
    }

    /**
     * The screen reads no extras, so a bare intent is enough.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }
}
