/*
 * Base for player and download tests: start logs in, takes the Player and EventBus out of the
 * media_player fragment's private fields by reflection, and registers the test so PlayerStateEvent
 * states are collected in order. waitPassing polls while advancing the main looper's clock, so
 * timed player work can run. openFirstGroup, row, shown and notification read the list rows and
 * posted notifications for the subclasses.
 */
package media;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import app.core.Player;
import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import testsupport.AppTest;

/** Player and download tests: MainActivity's player, its event bus, and waits that let time pass. */
public abstract class MediaTest extends AppTest {
    MainActivity main;
    Player player;
    EventBus bus;
    /**
     * Filled on the bus's delivery thread and read by the test thread, hence a copy-on-write list.
     */
    final List<Player.PlayerState> states = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(Player.PlayerStateEvent event) {
        states.add(event.getState());
    }

    void start() {
        main = login("anna@example.com", "anna123");
        // start must run after the fragment with this tag exists; otherwise field gets a null
        // owner and throws.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("media_player");
        player = (Player) field(fragment, "playerManager");
        bus = (EventBus) field(fragment, "eventBus");
        // EventBus finds @Subscribe methods across the runtime class, so a subclass's own
        // subscribers, such as DownloadTest's, are registered by this same call.
        bus.register(this);
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class, so a field declared in a
            // superclass is not found and becomes an AssertionError.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Like waitFor, but the clock moves on, so ExoPlayer's timed work (playback, retries) runs. */
    static void waitPassing(Callable<Boolean> condition) {
        // The 30-second limit is in real time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                // Each round moves the looper clock on by 20 ms, and the short sleep gives other
                // threads time to work.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A final idle runs whatever the last condition check left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the first asset group ("Warm-up songs") of the materials tab; returns its file list once loaded. */
    RecyclerView openFirstGroup() {
        RecyclerView groups = main.findViewById(R.id.list);
        waitFor(() -> row(groups, 0) != null);
        click(row(groups, 0));
        View refresh = main.findViewById(R.id.swipe_refresh);
        RecyclerView files = main.findViewById(R.id.material_items);
        // Position 3 must exist, that is the header plus three files, and the refresh must have
        // stopped before the list is returned.
        waitFor(() -> row(files, 3) != null && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refresh).isRefreshing());
        return files;
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position is not bound yet or is off screen.
        return holder == null ? null : holder.itemView;
    }

    /** The row, scrolled into view first (the playing row scrolls the list). */
    static View shown(RecyclerView list, int position) {
        // Scrolls first so an off-screen row gets bound, then waits for it.
        list.scrollToPosition(position);
        waitFor(() -> row(list, position) != null);
        return row(list, position);
    }

    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns the notification last posted under that id.
        return shadowOf(manager).getNotification(id);
    }
}
