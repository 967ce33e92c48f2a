/*
 * Hosts the tabbed home screen: a ViewPager of fragments paired with a TabLayout whose indicator
 * color follows the selected tab. It also serves as the callback target for the settings fragment
 * and the confirmation dialog. Logout and account deletion call the account service on an I/O
 * thread and handle the results on the main thread. On success they stop the player and replace
 * the whole task with the login-or-register screen. Switching user stops playback and restarts
 * this activity in a fresh task.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import adapter.TabPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import app.core.DownloadController;
import app.core.Player;

import app.download.PlaylistDownloader;

import ralnotia.cubesoft.pl.ralnotia.fragment.AlertDialogFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.SettingsFragment;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import pl.ralnotia.R;

import io.reactivex.schedulers.Schedulers;

import app.account.AccountService;

import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity implements SettingsFragment.OnSettingsInteractionListener,
    AlertDialogFragment.OnDialogResultListener {

    /**
     * These three arrays are indexed by tab position, so their order and length must match the
     * adapter's pages. A position past the end throws.
     */
    private static final int[] TAB_LAYOUTS = new int[] {
            R.layout.main_tab_layout_materials,
            R.layout.main_tab_layout_playlists,
            R.layout.main_tab_layout_archive,
            R.layout.main_tab_layout_settings};
    private static final int[] TAB_ICONS = new int[]{
            R.drawable.menu_01,
            R.drawable.menu_02,
            R.drawable.menu_03,
            R.drawable.menu_04};
    private static final int[] TAB_COLORS = new int[] {
            R.color.es_deep_blue_color,
            R.color.es_deep_pink_color,
            R.color.es_yellow_color,
            R.color.es_orange_color};

    @Inject
    PlaylistDownloader userSession;
    @Inject
    DownloadController downloads;
    @Inject
    Player playerService;
    @Inject
    AccountService accountService;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    private TabPagerAdapter pagerAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getApp().getComponent().injectMain(this);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getResources());

        pager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page alive while the user switches tabs.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());

        tabs.setupWithViewPager(pager);
        // Tab i takes entry i of each array. Setting the custom view after the icon lets the
        // per-tab layout provide the tab's look.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.setIcon(TAB_ICONS[i]);
            tab.setCustomView(TAB_LAYOUTS[i]);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectTabColor(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The selection listener fires only on later changes, so the initially selected tab's
        // color is applied here.
        selectTabColor(tabs.getSelectedTabPosition());
    }

    /**
     * Maps a tab position to its color; for example, position 2 gives the third entry of
     * TAB_COLORS.
     */
    public void selectTabColor(int position) {
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, TAB_COLORS[position]));
    }

    @Override public void onBackPressed() {
        // Back proceeds only when the current page is a BaseFragment whose onBackPressed() returns
        // true. Otherwise the press is consumed with no effect.
        Fragment currentFragment = pagerAdapter.getCurrentFragment();
        if (currentFragment instanceof  BaseFragment) {
            if (((BaseFragment) currentFragment).onBackPressed())
                super.onBackPressed();
        }
    }

    @Override
    public void logOut() {
        logout();
    }

    @Override
    public void changePassword() {
        startActivity(ChangePasswordActivity.createIntent(this));
    }

    @Override
    public void deleteAccount() {
        showDeleteAccountDialog();
    }

    @Override
    public void openPromoCode() {
        startActivity(AccessCodeActivity.createIntent(this));
    }

    /**
     * Sets the current user and stops playback, then restarts this activity with CLEAR_TASK and
     * NEW_TASK so every screen is rebuilt for the chosen user.
     */
    @Override
    public void selectUser(User user) {
        accountService.setCurrentUser(user);
        playerService.stop();
        startActivity(MainActivity.createIntent(this)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * 101 is the call id that onResult checks to recognise this dialog's answer.
     */
    private void showDeleteAccountDialog() {
        AlertDialogFragment.show(getSupportFragmentManager(), 101, getString(R.string.delete_account),
                getString(R.string.delete_account_question), getString(R.string.yes_delete), getString(R.string.cancel));
    }

    /**
     * Only the positive button of dialog 101 starts deletion; other buttons or other ids are
     * ignored.
     */
    @Override public void onResult(int callId, AlertDialogFragment.DialogButton button) {
        if (callId == 101 && button == AlertDialogFragment.DialogButton.POSITIVE) {
            deleteAccountConfirmed();
        }
    }

    /**
     * There is no doOnComplete, so the result and error handlers each clear progress themselves.
     */
    private void deleteAccountConfirmed() {
        addDisposable(accountService.deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showDeletingProgress(disposable))
                .subscribe(
                        deleteResult -> onDeleteAccountResult(deleteResult), //on next
                        throwable -> onDeleteAccountError(throwable), //on error
                        () -> onDeleteAccountFinished())); //on complete
    }

    /**
     * On success, local user data is cleared and playback stopped before the task is replaced. The
     * info message is requested after finish().
     */
    private void onDeleteAccountResult(Boolean deleteResult) throws Exception {
        if (deleteResult) {
            userSession.clearUserData();
            setProgress(false);
            playerService.stop();
            startActivity(LoginOrRegisterActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
            showInfoRes(R.string.delete_account_success);
        } else {
            setProgress(false);
            showErrorRes(R.string.delete_account_error);
        }
    }

    private void onDeleteAccountError(Throwable throwable) throws Exception {
        //finish deleting progress
        setProgress(false);
        showErrorRes(R.string.delete_account_error);
    }

    private void showDeletingProgress(Disposable disposable) throws Exception {
        setProgressWithRes(true, R.string.deleting_account);
    }

    private static void onDeleteAccountFinished() throws Exception {
    }

    /**
     * Local user data is cleared before the request is sent, so it is gone even if the server
     * logout fails.
     */
    private void logout() {
        userSession.clearUserData();
        addDisposable(accountService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoggingOutProgress(disposable))
                .subscribe(
                        logoutResult -> onLogoutResult(logoutResult), //on next
                        throwable -> onLogoutError(throwable), //on error
                        () -> onLogoutFinished())); //on complete
    }

    /**
     * The emitted value is not inspected, so any value, true or false, follows the success path.
     */
    private void onLogoutResult(Boolean logoutResult) throws Exception {
        //finish logout progress
        setProgress(false);
        playerService.stop();
        startActivity(LoginOrRegisterActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
        showInfoRes(R.string.logout_success);
    }

    /**
     * The user stays on this screen, although local data was already cleared in logout().
     */
    private void onLogoutError(Throwable throwable) throws Exception {
        //finish logout progress
        setProgress(false);
        showErrorRes(R.string.logout_error);
    }

    private void showLoggingOutProgress(Disposable disposable) throws Exception {
        setProgressWithRes(true, R.string.logging_out);
    }

    private static void onLogoutFinished() throws Exception {
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
