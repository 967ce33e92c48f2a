/*
 * Base for app tests under Robolectric. Before each test it hooks RxJava scheduling to count tasks
 * not yet run, starts a new StubServer on a free port, and points api.url and asset.url at it.
 * After each test it drains the main looper, stops the server and removes the hook. The helpers
 * advance the app only by idling the main looper: waitFor polls between idles, settle waits for
 * the Rx count to reach zero, and click, login and nextStarted build on these.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginActivity;
import stubs.StubServer;

/**
 * Runs the app as RalnoTiaApplication wires it (manifest, real object graph, real HTTP) against a
 * fresh in-process stub server per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    /**
     * Static so settle() can read it. It is raised on scheduling and lowered after running; for
     * example, 2 tasks scheduled and 1 run leaves 1, and settle keeps waiting.
     */
    private static final AtomicInteger scheduled = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // A task of an earlier test that never ran (disposed with its screen) must not keep settle() waiting.
        scheduled.set(0);
        // counts the app's Rx work that is scheduled and not yet run (see settle)
        RxJavaPlugins.setScheduleHandler(task -> {
            scheduled.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    // Lowered in finally, so a task that throws still counts as done.
                    scheduled.decrementAndGet();
                }
            };
        });
        // Port 0 lets the OS pick a free port.
        server = StubServer.start(0);
        System.setProperty("api.url", server.apiUrl());
        System.setProperty("asset.url", server.assetUrl());
    }

    @After
    public void stopServer() {
        // ButterKnife's click debouncing re-enables itself on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Removes the counting hook so later tests start unwrapped.
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until the condition holds (background work included), or fails. */
    public static void waitFor(Callable<Boolean> condition) {
        // A 15 s wall-clock deadline, checked after each failed poll.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                // fail throws AssertionError, an Error, so it passes the catch below unwrapped;
                // exceptions from the condition or from sleep are wrapped instead.
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                // Sleeping gives background threads time to progress between idles.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle runs work that was posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's background loads have all landed, so none arrives after a later change. */
    public static void settle() {
        waitFor(() -> scheduled.get() == 0);
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextStarted() {
        // peek leaves the intent queued; getNextStartedActivity then removes it, so each call
        // returns a later start.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name a component; the unchecked cast relies on the caller's T.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // setup() takes the activity through create, start and resume and makes it visible.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through LoginActivity and opens the screen it goes to. */
    public static <T extends Activity> T login(String email, String password) {
        LoginActivity login = launch(LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return launch(nextStarted());
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        // performClick runs the listener at once; the idle then runs what it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the app's own toast (BaseActivity shows its message in android.R.id.text1). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; a toast without a custom view would fail here.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.text1)).getText().toString();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
        // Checked again because the final idle in waitFor could have shown a newer toast.
        assertEquals(text, latestToast());
    }
}
