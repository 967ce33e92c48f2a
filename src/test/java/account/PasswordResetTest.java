/*
 * Opens the reset screen from the login screen's password_resend button and checks both outcomes:
 * success shows the server's message and closes with RESULT_OK, while a malformed or unknown email
 * leaves the screen open.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ResendPasswordActivity;

/** Password reset from the login screen. */
public class PasswordResetTest extends Screens {

    @Test
    public void knownEmailGetsTheServersMessageAndCloses() {
        ResendPasswordActivity reset = open();
        type(reset, R.id.email, "anna@example.com");
        click(reset, R.id.send);
        waitForToast("Password reset instructions were sent to anna@example.com");
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    @Test
    public void invalidOrUnknownEmailIsRefused() {
        ResendPasswordActivity reset = open();
        type(reset, R.id.email, "anna");
        click(reset, R.id.send);
        waitForToast("Enter a valid email address");

        // A well-formed email without an account passes the local check and is then refused by the
        // server.
        type(reset, R.id.email, "nobody@example.com");
        click(reset, R.id.send);
        waitForToast("No account with this email");
        assertFalse(reset.isFinishing());
    }

    /**
     * Clicks through from a launched LoginActivity and then launches the intent it started, so the
     * reset screen gets whatever extras the login screen put in.
     */
    private static ResendPasswordActivity open() {
        LoginActivity login = launch(LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        click(login, R.id.password_resend);
        return launch(started(ResendPasswordActivity.class));
    }
}
