package ralnotia.cubesoft.pl.ralnotia.activity;

import android.content.Intent;
import android.os.Bundle;

import account.AccountService;
import cleanup.Disposable;
import mainthread.MainThreadScheduler;
import model.Resource;
import scheduling.IoScheduler;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;

/**
 * Routing screen with no layout of its own. It loads the stored account and forwards to the
 * matching screen.
 */
public class StartActivity extends BaseActivity {

    AccountService accountRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().getComponent().inject(this);

        // The lookup runs on the IO scheduler and the result arrives on the main thread, since it
        // starts activities.
        Disposable disposable = accountRepository.getAccount()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe((account) -> onAccountLoaded(account), (error) -> onAccountError(error), () -> onAccountComplete());
        addDisposable(disposable);
    }

    // A stored account leads to user selection, otherwise to login or registration.
    private void onAccountLoaded(Resource<Account> account) throws Exception {
        if (account.hasValue() == true) {

            Account foundAccount = account.getValue();

            Intent intent = UserSelectionActivity.createIntent(this);
            startActivity(intent);
            // Finishing removes this screen, so back from the next screen does not return here.
            finish();
        } else {
            Intent intent = LoginOrRegisterActivity.createIntent(this);
            startActivity(intent);
            finish();
        }
    }

    /**
     * An error starts no activity and leaves this screen as it is.
     */
    private static void onAccountError(Throwable error) throws Exception {

    }

    private static void onAccountComplete() throws Exception {
    }


}
