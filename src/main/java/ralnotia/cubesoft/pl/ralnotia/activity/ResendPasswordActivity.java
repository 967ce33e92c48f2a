/*
 * Screen that asks for an email address and, if it is well formed, sends a reset-password request
 * through apiService. The call runs on an io thread and its results come back on the main thread.
 * A progress dialog is shown from subscription until a response, an error or completion arrives. A
 * successful response shows the server's message, reports RESULT_OK and closes the screen. An
 * unsuccessful response shows the message ErrorParser extracts, and a failed call shows a fixed
 * error string.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.support.ErrorParser;
import app.support.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.ResetPasswordRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.ResetPasswordResponse;

import java.io.IOException;

import pl.ralnotia.R;

import retrofit2.Response;

public class ResendPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.email)
    EditText email;

    /**
     * Not assigned in this class; ResendPasswordInjector can set it, and it must be non-null
     * before a request is sent.
     */
    APIService apiService;

    ErrorParser responseParser;

    public static Intent createIntent(Context context) {
        return new Intent(context, ResendPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_password);
        ButterKnife.bind(this);

        getApp().getComponent().injectResendPassword(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.send)
    public void onClickSend() {
        validateAndSend();
    }

    private void validateAndSend() {
        hideKeyboard();
        String email = this.email.getText().toString();

        // An invalid address stops here with a warning and focus back on the field; no request is
        // made.
        if (StringHelper.isValidEmail(email) == false) {
            showMessageRes(R.string.invalid_email, MessageType.WARNING);
            this.email.requestFocus();
            return;
        }

        requestPasswordReset(email);
    }

    private void requestPasswordReset(String email) {
        ResetPasswordRequest request = new ResetPasswordRequest(email);

        Disposable disposable = apiService.resetPassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> onResetSubscribed(subscription))
                .doOnComplete(() -> onResetDoOnComplete())
                .subscribe((response) -> onResetResponse(response), (error) -> onResetError(error), () -> onResetComplete());

        // Registered with the base class so a request still running is disposed when the activity
        // is destroyed.
        addDisposable(disposable);

    }

    private void onResetSubscribed(Disposable subscription) throws Exception {
        setProgressWithRes(true, R.string.sending);
    }

    private void onResetDoOnComplete() throws Exception {
        setProgress(false);
    }

    /**
     * Empty: the progress dialog is already closed by onResetDoOnComplete, which runs before this
     * handler.
     */
    private static void onResetComplete() throws Exception {
    }

    private void onResetResponse(Response<ResetPasswordResponse> response) throws Exception {
        // A non-2xx status is not an error in the stream; it arrives here and is told apart by
        // isSuccessful.
        if(response.isSuccessful()){
            showToast(response.body().getMessage(), MessageType.INFO);
            setResult(RESULT_OK);
            finish();
        } else {
            showResponseError(response);
        }

        setProgress(false);
    }

    private void onResetError(Throwable error) throws Exception {
        // A failed call carries no response, so null selects the fixed resend_password_error text.
        showResponseError(null);
        setProgress(false);
    }

    private void showResponseError(Response<ResetPasswordResponse> response) throws IOException {
        if(response != null) {
            showError(responseParser.parseError(response).getMessage());
        } else {
            showErrorRes(R.string.resend_password_error);
        }
    }
}
