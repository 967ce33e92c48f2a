/*
 * Launch screen with no layout of its own. It loads the stored account on an io thread, then on
 * the main thread opens either user selection or the login-or-register screen. It finishes itself
 * in both cases, so back does not return to it.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Intent;
import android.os.Bundle;

import app.account.AccountService;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.Resource;
import io.reactivex.schedulers.Schedulers;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;

public class StartActivity extends BaseActivity {

    AccountService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen here, before accountService is used on the next line.
        getApp().getComponent().injectStart(this);

        Disposable disposable = accountService.loadAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((account) -> onAccountLoaded(account), (error) -> onAccountError(error), () -> onAccountComplete());
        // BaseActivity disposes this in onDestroy, so a load that ends after the activity is gone
        // triggers no navigation.
        addDisposable(disposable);
    }

    // A stored account leads to user selection, otherwise to login or registration.
    private void onAccountLoaded(Resource<Account> account) throws Exception {
        if (account.hasValue() == true) {

            Account foundAccount = account.getValue();

            Intent intent = UserSelectionActivity.createIntent(this);
            startActivity(intent);
            finish();
        } else {
            Intent intent = LoginOrRegisterActivity.createIntent(this);
            startActivity(intent);
            finish();
        }
    }

    /**
     * An account that cannot be read is treated as none: the login or registration screen follows.
     */
    private void onAccountError(Throwable error) throws Exception {
        startActivity(LoginOrRegisterActivity.createIntent(this));
        finish();
    }

    private static void onAccountComplete() throws Exception {
    }


}
