/*
 * Records what the app sends: a local HttpServer on a free port logs each request as its path,
 * Accept-Language and Authorization. It answers the login call with an account and token t7, and
 * every other call with 401. With the default locale set to Polish, the test logs in through the
 * UI and then opens the access code screen, whose playlist request meets the 401. It checks that
 * the stored session is wiped and the start screen routes back to login. The finally block
 * restores the locale; AppTest sets api.url again before the next test.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.ralnotia.R;
import testsupport.AppTest;

/**
 * Every request carries the default locale's language and, once logged in,
 * the session header; a 401 ends the stored session. A recording server stands in for the API
 * here, since the stub does not report the headers it receives. In the app's package to read the
 * screens' injected fields.
 */
public class SessionHeadersTest extends AppTest {

    @Test
    public void sessionHeaderAfterLoginAndLogoutOn401() throws Exception {
        // Filled on the server's thread and read on the test thread, hence the concurrent list.
        List<String> seen = new CopyOnWriteArrayList<>();
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // A missing header becomes the text null in the entry, as the expected login line
            // shows.
            seen.add(path + " " + ex.getRequestHeaders().getFirst("Accept-Language") + " " + ex.getRequestHeaders().getFirst("Authorization"));
            boolean login = path.endsWith("/account/login");
            byte[] body = (login ? "{\"accountId\":7,\"token\":\"t7\",\"users\":[{\"userId\":8,\"name\":\"Ala\",\"sex\":\"F\"}]}"
                    : "{\"message\":\"Session expired\"}").getBytes();
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(login ? 200 : 401, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        api.start();
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("pl", "PL"));
            // Overrides the stub URL that AppTest's @Before set, before any screen is launched.
            System.setProperty("api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/api/v1/");
            Context app = RuntimeEnvironment.getApplication();
            LoginActivity login = launch(LoginActivity.createIntent(app));
            type(login, R.id.email, "ala@example.com");
            type(login, R.id.password, "ala123");
            click(login, R.id.login);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            // The login call carries language pl and no Authorization.
            assertEquals("/api/v1/account/login pl null", seen.get(0));
            assertEquals("Ala", login.accountService.getUser().getName());

            // The access code screen loads the user's playlists; the API answers 401.
            AccessCodeActivity access = launch(AccessCodeActivity.createIntent(app));
            // The user comes from the login answer, before the 401 has landed.
            assertEquals("Ala", access.user.getName());
            // Idles the main looper until the 401 has cleared the account service's user.
            waitFor(() -> login.accountService.getUser() == null);
            // That request carried the Bearer token from the login answer.
            assertTrue(seen.contains("/api/v1/user/8/playlists pl Bearer t7"));
            // The whole session preferences file is emptied, not only the token.
            assertTrue(app.getSharedPreferences("user_session", Context.MODE_PRIVATE).getAll().isEmpty());
            launch(new Intent(app, StartActivity.class));
            assertEquals(LoginOrRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            Locale.setDefault(locale);
            api.stop(0);
        }
    }
}
