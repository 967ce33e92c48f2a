/*
 * Exercises the settings actions on MainActivity after logging in: changing the password,
 * redeeming an access code, switching users, logging out and deleting the account. Each flow
 * checks the form's local refusals first, then the server's, then the lasting effect by logging in
 * again, relaunching, or watching the lists on the main screen.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.AccessCodeActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ChangePasswordActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginOrRegisterActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.UserSelectionActivity;

/** The settings tab's actions. */
public class SettingsTest extends Screens {

    @Test
    public void changePassword() {
        MainActivity main = login("anna@example.com", "anna123");
        click(main, R.id.change_password);
        ChangePasswordActivity change = launch(started(ChangePasswordActivity.class));
        type(change, R.id.password, "short");
        click(change, R.id.save);
        waitForToast("The password must have at least 6 characters");
        assertEquals("The password must have at least 6 characters", fieldError(change, R.id.password));

        type(change, R.id.password, "secret99");
        click(change, R.id.save);
        // A valid new password with an empty retype field gets the length error on the retype
        // field.
        assertEquals("The password must have at least 6 characters", fieldError(change, R.id.retype_password));

        type(change, R.id.retype_password, "secret98");
        click(change, R.id.save);
        // Both fields long enough but different gives the mismatch toast.
        waitForToast("The passwords do not match");

        type(change, R.id.retype_password, "secret99");
        click(change, R.id.save);
        waitForToast("Password changed");
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The new password is accepted at the next login.
        assertTrue(login("anna@example.com", "secret99") instanceof MainActivity);
    }

    @Test
    public void accessCodeUnlocksMaterials() {
        MainActivity main = login("anna@example.com", "anna123");
        waitFor(() -> shows(main, "Warm-up songs"));
        // The bonus group is hidden before any code is redeemed.
        assertFalse(shows(main, "Bonus lullabies"));
        click(main, R.id.promo_code);
        AccessCodeActivity code = launch(started(AccessCodeActivity.class));
        // Saving with an empty code is refused locally with a field error.
        click(code, R.id.save);
        waitForToast("Enter an access code");
        assertEquals("Enter an access code", fieldError(code, R.id.access_code));

        type(code, R.id.access_code, "NOPE");
        click(code, R.id.save);
        // An unknown code is refused by the server and the screen stays open.
        waitForToast("Unknown promo code");
        assertFalse(code.isFinishing());

        type(code, R.id.access_code, "BONUS2024");
        click(code, R.id.save);
        waitForToast("Access code added");
        assertTrue(code.isFinishing());
        // The main screen goes on to show the unlocked group without a new login.
        waitFor(() -> shows(main, "Bonus lullabies"));
    }

    @Test
    public void switchUserRestartsMain() {
        // The family account has two users, so login stops at user selection.
        UserSelectionActivity selection = login("family@example.com", "family123");
        ViewGroup choice = selection.findViewById(R.id.users_container);
        waitFor(() -> choice.getChildCount() == 2);
        click(choice.getChildAt(0));
        MainActivity main = launch(started(MainActivity.class));
        ViewGroup users = main.findViewById(R.id.user_container);
        waitFor(() -> users.getChildCount() == 2);
        // The user picked on the selection screen, the first one, is marked selected in main.
        assertEquals(View.VISIBLE, users.getChildAt(0).findViewById(R.id.selected).getVisibility());
        assertEquals(View.GONE, users.getChildAt(1).findViewById(R.id.selected).getVisibility());

        click(users.getChildAt(0));
        // Tapping the current user starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(users.getChildAt(1));
        // Tapping the other user starts a fresh MainActivity and finishes the old one; the new one
        // lists only that user's materials.
        MainActivity restarted = launch(started(MainActivity.class));
        assertTrue(main.isFinishing());
        waitFor(() -> shows(restarted, "Counting rhymes"));
        assertFalse(shows(restarted, "Warm-up songs"));
    }

    @Test
    public void logOutClearsSessionAndUserData() {
        MainActivity main = login("anna@example.com", "anna123");
        click(main, R.id.log_out);
        started(LoginOrRegisterActivity.class);
        waitForToast("Logged out");
        assertTrue(main.isFinishing());
        // Logging out empties user_session entirely, so the launcher routes to the chooser again.
        assertTrue(userData().getAll().isEmpty());
        launchRoutesTo(LoginOrRegisterActivity.class);
    }

    @Test
    public void deleteAccountAfterConfirmation() {
        MainActivity main = login("anna@example.com", "anna123");
        click(main, R.id.delete_account);
        // Cancelling dismisses the dialog and keeps the session, so the launcher still routes to
        // user selection.
        click(confirmation(main).getView().findViewById(R.id.negative_action));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("alertDialog"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        launchRoutesTo(UserSelectionActivity.class);

        click(main, R.id.delete_account);
        // Confirming leads to the chooser, clears the session and makes the old credentials fail.
        click(confirmation(main).getView().findViewById(R.id.positive_action));
        started(LoginOrRegisterActivity.class);
        waitForToast("Account deleted");
        launchRoutesTo(LoginOrRegisterActivity.class);
        LoginActivity login = launch(LoginActivity.createIntent(main));
        type(login, R.id.email, "anna@example.com");
        type(login, R.id.password, "anna123");
        click(login, R.id.login);
        waitForToast("Wrong email or password");
    }

    /**
     * Finds the confirmation dialog by its alertDialog tag and checks its text before returning
     * it.
     */
    private static DialogFragment confirmation(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("alertDialog");
        assertTrue(shows(dialog.getView(), "Delete your account and all its users? This cannot be undone."));
        return dialog;
    }
}
