/*
 * Screen where the user types in an access code. A save click hides the keyboard and rejects empty
 * input with a field error. Otherwise it records the code with the analytics helper and submits it
 * through the account service on the IO scheduler, with results delivered on the main thread. A
 * progress indicator appears on subscribe and is cleared on completion, success or error. A failed
 * response shows the message the error parser extracts from it.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.download.PlaylistDownloader;
import app.account.AccountService;
import app.support.ErrorParser;
import app.support.StringHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import pl.ralnotia.R;
import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import telvelio.AssetViewModel;
import app.viewmodel.ViewModelFactory;

import java.io.IOException;

public class AccessCodeActivity extends BaseActivity {

    /**
     * These fields are filled by the component's injectAccessCode call in onCreate, so they are
     * null before that call.
     */
    AccountService accountService;
    ViewModelFactory viewModelFactory;
    User user;
    PlaylistDownloader analytics;
    ErrorParser errorParser;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.access_code)
    EditText accessCode;
    private AssetViewModel viewModel;

    /**
     * A null response falls back to the generic promo-code error string; otherwise the message
     * parsed from the response is shown, and parsing may throw IOException.
     */
    private void showResponseError(Response<Void> response) throws IOException {
        if (response != null) {
            showError(errorParser.parseError(response).getMessage());
        } else {
            showErrorRes(R.string.add_promocode_error);
        }
    }

    @OnClick(R.id.save)
    public void onClickSave() {
        validateAndSave();
    }

    private void validateAndSave() {
        hideKeyboard();
        accessCode.setError(null);
        String code = accessCode.getText().toString();
        // Stops on empty input without contacting the server, and shows the error both on the
        // field and as a warning.
        if (!StringHelper.isNotEmpty(code)) {
            accessCode.setError(getString(R.string.invalid_access_code));
            showWarningRes(R.string.invalid_access_code);
            accessCode.requestFocus();
            return;
        }
        saveAccessCode(code);
    }

    private void saveAccessCode(String code) {
        analytics.trackAccessCode(code);
        // Progress is turned off in three places: on completion, at the end of handleSaveResponse
        // and in handleSaveError. Whichever terminal path runs, the indicator is cleared.
        addDisposable(accountService.submitAccessCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnComplete(this::hideProgress)
                .subscribe(this::handleSaveResponse, this::handleSaveError, AccessCodeActivity::doNothing));
    }

    private static void doNothing() throws Exception {
    }

    private void handleSaveResponse(Response it) throws Exception {
        // On success the shared materials list is reloaded and the screen closes with RESULT_OK. On
        // failure it stays open showing the error.
        if (it.isSuccessful()) {
            showInfoRes(R.string.add_promocode_success);
            viewModel.getAssets(true);
            setResult(RESULT_OK);
            finish();
        } else {
            showResponseError(it);
        }
        setProgress(false);
    }

    /**
     * Every thrown error, network or otherwise, shows the same generic message; the throwable
     * itself is not inspected.
     */
    private void handleSaveError(Throwable e) throws Exception {
        setProgress(false);
        showErrorRes(R.string.add_promocode_error);
    }

    private void hideProgress() throws Exception {
        setProgress(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_code);
        ButterKnife.bind(this);
        // Injection must come before the view model lookup below, because that lookup needs the
        // injected user and factory.
        getApp().getComponent().injectAccessCode(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The view model comes from a factory scoped to the current user's id.
        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(AssetViewModel.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AccessCodeActivity.class);
    }

    private void showProgress(Disposable it) throws Exception {
        setProgressWithRes(true, R.string.updating);
    }
}
