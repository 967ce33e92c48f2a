/*
 * Drives the launcher and login screens through the Screens helpers, checking where each account
 * lands and that the form refuses input in order: email format, password length, then the server's
 * credential check.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginOrRegisterActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.UserSelectionActivity;

/** Launch routing and login. */
public class LoginTest extends Screens {

    /**
     * Without a stored session the launcher goes to the login-or-register chooser; after a login
     * it goes to user selection instead.
     */
    @Test
    public void launchRoutesByStoredSession() {
        launchRoutesTo(LoginOrRegisterActivity.class);
        login("anna@example.com", "anna123");
        launchRoutesTo(UserSelectionActivity.class);
    }

    @Test
    public void oneUserAccountLogsInToMain() {
        // An account with a single user skips user selection and lands on MainActivity.
        assertTrue(login("anna@example.com", "anna123") instanceof MainActivity);
    }

    @Test
    public void loginRules() {
        LoginActivity login = launch(LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(login, R.id.email, "anna@example");
        type(login, R.id.password, "x");
        click(login, R.id.login);
        waitForToast("Enter a valid email address");
        assertEquals("Enter a valid email address", fieldError(login, R.id.email));

        type(login, R.id.email, "anna@example.com");
        type(login, R.id.password, "anna1");
        click(login, R.id.login);
        waitForToast("The password must have at least 6 characters");
        // Once the email is valid its error is cleared, while the password field gets the length
        // error.
        assertEquals(null, fieldError(login, R.id.email));
        assertEquals("The password must have at least 6 characters", fieldError(login, R.id.password));

        type(login, R.id.email, "family@example.com");
        type(login, R.id.password, "wrong-password");
        click(login, R.id.login);
        // Read right after the click, before the refusal toast: the email is saved to user_session
        // on submit, even when the password turns out wrong.
        assertEquals("family@example.com", userData().getString("email", null));
        waitForToast("Wrong email or password");

        type(login, R.id.password, "family123");
        click(login, R.id.login);
        started(UserSelectionActivity.class);
    }
}
