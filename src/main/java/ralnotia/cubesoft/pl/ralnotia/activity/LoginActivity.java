/*
 * Signs the user in with email and password. Input is checked on the main thread, stopping at the
 * first invalid field, and the email is stored before the request. An HTTP failure returns as an
 * unsuccessful Response and shows the server's parsed message, while a failed call shows a generic
 * error. A successful login replaces the whole task with user selection when the account has
 * several users, or with the main screen otherwise.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.download.PlaylistDownloader;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;

import java.io.IOException;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import pl.ralnotia.R;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

import app.account.AccountService;

import io.reactivex.disposables.Disposable;

import app.support.CollectionUtils;
import app.support.ErrorParser;
import app.support.StringHelper;

public class LoginActivity extends BaseActivity {

    @Inject
    AccountService accountService;
    /**
     * Used here only to store the entered email.
     */
    @Inject
    PlaylistDownloader userSession;
    /**
     * Turns an unsuccessful HTTP response body into a displayable message.
     */
    @Inject
    ErrorParser errorMessageParser;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        getApp().getComponent().injectLogin(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Lets the keyboard's Done action submit the form as if the login button were tapped.
        password.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.login) public void onClickLogin() {
        attemptLogin();
    }

    @OnClick(R.id.password_resend) public void onClickPasswordResend() {
        startActivity(ResendPasswordActivity.createIntent(this));
    }

    /**
     * Returning false leaves the event unconsumed, so the keyboard's default Done handling still
     * runs after the login attempt.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickLogin();
        }
        return false;
    }

    /**
     * Email is validated before password, and only the first invalid field gets an error, focus
     * and a warning. Existing errors are cleared up front so stale messages vanish.
     */
    private void attemptLogin() {
        hideKeyboard();
        email.setError(null);
        password.setError(null);

        String emailVal = email.getText().toString();
        if (!StringHelper.isValidEmail(emailVal)) {
            email.setError(getString(R.string.invalid_email));
            email.requestFocus();
            showWarningRes(R.string.invalid_email);
            return;
        }

        String passwordVal = password.getText().toString();
        if (!StringHelper.isValidPassword(passwordVal)) {
            password.setError(getString(R.string.invalid_password));
            password.requestFocus();
            showWarningRes(R.string.invalid_password);
            return;
        }

        login(emailVal, passwordVal);
    }

    /**
     * saveEmail runs before the request, so the email stays stored even when login fails. Progress
     * appears in doOnSubscribe and is cleared by doOnComplete on normal completion, or by the
     * error handler.
     */
    private void login(String email, String password) {
        userSession.saveEmail(email);
        addDisposable(
                accountService.login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoggingInProgress(disposable))
                .doOnComplete(() -> hideProgress())
                .subscribe(
                        accountResponse -> onLoginResponse(accountResponse), //on next
                        throwable -> onLoginError(throwable), //on error
                        () -> onLoginFinished())); //on complete
    }

    private void showLoggingInProgress(Disposable disposable) throws Exception {
        setProgressWithRes(true, R.string.loggin_in);
    }

    /**
     * An unsuccessful HTTP status arrives through onNext as a Response rather than as an error, so
     * success and failure are split here by isSuccessful().
     */
    private void onLoginResponse(Response<Account> accountResponse) throws Exception {
        if (accountResponse.isSuccessful()) {
            onLoginSuccess(accountResponse.body());
        } else {
            showLoginError(accountResponse);
        }
    }

    /**
     * doOnComplete does not run after an error, so progress is cleared here. Passing null selects
     * the generic message.
     */
    private void onLoginError(Throwable throwable) throws Exception {
        //finish login progress here
        setProgress(false);
        showLoginError(null);
    }

    private static void onLoginFinished() throws Exception {
    }

    private void hideProgress() throws Exception {
        //finish login progress
        setProgress(false);
    }

    /**
     * A non-null response has its body parsed for the server's message. If parseError throws,
     * RxJava routes the exception to onLoginError, which shows the generic message. Null means no
     * response was available.
     */
    private void showLoginError(Response<Account> response) throws IOException {
        if (response != null) {
            showError(errorMessageParser.parseError(response).getMessage());
        } else {
            showErrorRes(R.string.login_error);
        }
    }

    /**
     * Only more than one user leads to user selection. For example, two users open
     * UserSelectionActivity, while one user, an empty list or null opens MainActivity.
     */
    private void onLoginSuccess(Account account) {
        Intent intent;
        if (!CollectionUtils.isNullOrEmpty(account.getUsers()) && account.getUsers().size() > 1) {
            intent = UserSelectionActivity.createIntent(this);
        } else {
            intent = MainActivity.createIntent(this);
        }

        // CLEAR_TASK with NEW_TASK removes this screen and everything under it, so back cannot
        // return to the login flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }
}
