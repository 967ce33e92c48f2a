/*
 * Walks the two-step sign-up. RegisterActivity validates name, email and password, picks a role,
 * then starts PrivacyActivity with those values. PrivacyActivity loads the agreement rows,
 * requires the obligatory ones and sends the registration; on success it finishes with RESULT_OK,
 * and RegisterActivity, given that result, finishes too. One test points api.url at a local server
 * that records request bodies, to check how every agreement is encoded.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginOrRegisterActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PrivacyActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.RegisterActivity;
import ralnotia.cubesoft.pl.ralnotia.model.dto.UserRole;

/** Registration form, agreements, then logging in with the new account. */
public class RegistrationTest extends Screens {

    @Test
    public void registerThenLogIn() {
        LoginOrRegisterActivity chooser = launch(LoginOrRegisterActivity.createIntent(RuntimeEnvironment.getApplication()));
        click(chooser, R.id.register);
        RegisterActivity register = launch(started(RegisterActivity.class));
        fill(register, "Ewa", "ewa@example.com", "ewa12345");
        click(register, R.id.next);
        Intent privacyIntent = started(PrivacyActivity.class);
        // With no role button clicked the form sends STUDENT, passed as a serializable extra named
        // role.
        assertEquals(UserRole.STUDENT, privacyIntent.getSerializableExtra("role"));
        PrivacyActivity privacy = launch(privacyIntent);
        ViewGroup table = agreements(privacy);
        // Ticking rows 0 and 1 is enough to register; the refusal test below shows row 1 is
        // obligatory.
        tick(table, 0);
        tick(table, 1);
        click(privacy, R.id.register);
        waitForToast("Account created, you can log in now");
        assertTrue(privacy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());

        // The privacy screen's result is fed to RegisterActivity by hand; receiving RESULT_OK
        // makes it finish with RESULT_OK as well.
        shadowOf(register).receiveResult(privacyIntent, Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(login("ewa@example.com", "ewa12345") instanceof MainActivity);
    }

    @Test
    public void formIsCheckedInOrder() {
        RegisterActivity register = launch(RegisterActivity.createIntent(RuntimeEnvironment.getApplication()));
        // All three fields are wrong, yet only the name is reported, because the checks stop at
        // the first failure.
        fill(register, "", "bad", "x");
        click(register, R.id.next);
        waitForToast("Enter your name");
        assertEquals("Enter your name", fieldError(register, R.id.name));

        fill(register, "Ewa", "bad", "x");
        click(register, R.id.next);
        waitForToast("Enter a valid email address");
        // Fixing the name clears its error before the email is flagged.
        assertEquals(null, fieldError(register, R.id.name));
        assertEquals("Enter a valid email address", fieldError(register, R.id.email));

        fill(register, "Ewa", "ewa@example.com", "x");
        click(register, R.id.next);
        waitForToast("The password must have at least 6 characters");
        assertEquals("The password must have at least 6 characters", fieldError(register, R.id.password));

        fill(register, "Ewa", "ewa@example.com", "ewa12345");
        // The teacher button switches the role extra to TEACHER.
        click(register, R.id.teacher);
        click(register, R.id.next);
        assertEquals(UserRole.TEACHER, started(PrivacyActivity.class).getSerializableExtra("role"));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void obligatoryAgreementsAndServerRefusal() {
        PrivacyActivity privacy = launch(PrivacyActivity.createIntent(RuntimeEnvironment.getApplication(),
                "Anna", "anna@example.com", "anna123", "", UserRole.STUDENT));
        ViewGroup table = agreements(privacy);
        assertTrue(shows(privacy, "I would like to receive news by email."));
        tick(table, 0);
        // Row 1 stays unticked, so registering is refused with a toast.
        tick(table, 2);
        click(privacy, R.id.register);
        waitForToast("Please accept all obligatory agreements");
        ScrollView scroll = privacy.findViewById(R.id.scroll_view);
        waitFor(() -> scroll.getScrollY() > 0);

        tick(table, 1);
        click(privacy, R.id.register);
        // With every obligatory row ticked the request goes out; Anna's email already exists, so
        // the server refuses and the screen stays open.
        waitForToast("This email is already registered");
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void everyAgreementIsSentAsOneOrZero() throws Exception {
        // A recording server stands in for the API here, since the stub does not report what it receives.
        List<String> sent = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build api.url.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", ex -> {
            // A POST is the registration and is answered with a message; any other method is the
            // agreement list request, answered with two agreements: id 5 obligatory, id 6
            // optional.
            boolean register = ex.getRequestMethod().equals("POST");
            // Every body is recorded; the list is copy-on-write because the server thread adds to
            // it while the test thread reads it.
            sent.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = (register ? "{\"message\":\"Welcome\"}"
                    : "[{\"agreementId\":5,\"agreementObligatory\":true,\"agreementText\":\"Terms\"},"
                    + "{\"agreementId\":6,\"agreementObligatory\":false,\"agreementText\":\"News\"}]").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        api.start();
        try {
            // Set before launch so the screen's first requests go to this server's port.
            System.setProperty("api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/api/v1/");
            PrivacyActivity privacy = launch(PrivacyActivity.createIntent(RuntimeEnvironment.getApplication(),
                    "Ewa", "ewa@example.com", "ewa12345", "", UserRole.STUDENT));
            ViewGroup table = privacy.findViewById(R.id.table);
            waitFor(() -> table.getChildCount() == 2);
            tick(table, 0);
            click(privacy, R.id.register);
            waitForToast("Welcome");
            // The last recorded body is the registration POST, sent after the agreement list
            // fetch.
            String request = sent.get(sent.size() - 1);
            // A ticked agreement is sent with value 1 and an unticked one with 0, rather than
            // being left out.
            assertTrue(request, request.contains("{\"agreementId\":5,\"agreementValue\":1}"));
            assertTrue(request, request.contains("{\"agreementId\":6,\"agreementValue\":0}"));
        } finally {
            // Stops at once, whether or not the assertions passed.
            api.stop(0);
        }
    }

    private static void fill(Activity register, String name, String email, String password) {
        type(register, R.id.name, name);
        type(register, R.id.email, email);
        type(register, R.id.password, password);
    }

    /**
     * Waits until the default agreement list has loaded its three rows.
     */
    private static ViewGroup agreements(PrivacyActivity privacy) {
        ViewGroup table = privacy.findViewById(R.id.table);
        waitFor(() -> table.getChildCount() == 3);
        return table;
    }

    private static void tick(ViewGroup table, int row) {
        click(table.getChildAt(row).findViewById(R.id.check));
    }
}
