/*
 * Gives content tests Anna's signed-in main screen and helpers that find fragments, rows and texts
 * the way a user sees them. Activities are launched through open, which keeps their controllers so
 * that finished screens are destroyed before the next one starts. The waiting helpers poll until
 * rows appear or refreshes end, because the lists fill in asynchronously.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchivesItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;
import testsupport.AppTest;

/** Anna's main screen and the lists on it, read and tapped as a user would. */
abstract class ContentTest extends AppTest {
    /**
     * Set by signIn; every helper that reads the main screen needs signIn to have been called
     * first.
     */
    MainActivity main;
    /**
     * Controllers of screens launched by open, kept so they can be torn down once finished.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    void signIn() {
        main = login("anna@example.com", "anna123");
        // The per-user playlists (and with them the default playlist the like calls need) are loaded.
        shownRow(playlists(), "Liked");
        settle();
    }

    /** The newest fragment of that class on the main screen. */
    <T extends Fragment> T fragment(Class<T> type) {
        return type.cast(find(main.getSupportFragmentManager(), type));
    }

    /**
     * Searches depth-first through child fragment managers; a later match overwrites an earlier
     * one, so the last fragment in list order wins, and null means none was found.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        Fragment found = null;
        for (Fragment f : fm.getFragments()) {
            Fragment inner = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            found = inner != null ? inner : found;
        }
        return found;
    }

    RecyclerView list(Class<? extends Fragment> type, int id) {
        return fragment(type).getView().findViewById(id);
    }

    RecyclerView groups() {
        return list(MaterialsItemsFragment.class, R.id.list);
    }

    RecyclerView playlists() {
        return list(PlaylistsItemsFragment.class, R.id.list);
    }

    RecyclerView archives() {
        return list(ArchivesItemsFragment.class, R.id.archives);
    }

    /** Waits until the playlists tab shows the playlist with that track count. */
    void waitForPlaylist(String name, String tracks) {
        waitFor(() -> tracks.equals(count(playlists(), name)));
    }

    /** The laid-out row whose title is the given text, or null. */
    static View row(RecyclerView list, String title) {
        // Only children currently attached to the RecyclerView are checked, so a row scrolled off
        // screen counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    static View shownRow(RecyclerView list, String title) {
        // Waits for the row to be laid out, then looks it up again, since the waiting lambda's
        // result is not kept.
        waitFor(() -> row(list, title) != null);
        return row(list, title);
    }

    /** Waits until no list of the three content tabs is loading. */
    void settled() {
        for (Class<?> tab : new Class<?>[] {MaterialsItemsFragment.class, PlaylistsItemsFragment.class, ArchivesItemsFragment.class}) {
            // Each tab's fragment must already exist, or the lookup returns null and this line
            // fails.
            SwipeRefreshLayout swipe = find(main.getSupportFragmentManager(), tab).getView().findViewById(R.id.swipe_refresh);
            waitFor(() -> !swipe.isRefreshing());
        }
    }

    static String count(RecyclerView list, String title) {
        // Reads the num_items text, such as 2 tracks, of the row with that title.
        return text(shownRow(list, title), R.id.num_items);
    }

    static void tap(RecyclerView list, String title, int id) {
        click(shownRow(list, title).findViewById(id));
    }

    /** Opens the options screen of a row. */
    <T extends Activity> T options(RecyclerView list, String title, Class<T> type) {
        tap(list, title, R.id.options);
        // The tap starts the screen; open launches it from the next started intent.
        return open(type);
    }

    /** Writes one of Anna's cached lists, as an earlier run would have left it. */
    static void cache(String name, String json) throws IOException {
        // Files sit under users/1 in the app's files directory, the folder read for Anna.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "users/1/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The like icon of a row. */
    static int icon(RecyclerView list, String title) {
        // Returns the drawable's source resource id, such as like_02 or like_02_active.
        return shadowOf(((ImageView) shownRow(list, title).findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
    }

    void pullToRefresh(Class<? extends Fragment> list) {
        SwipeRefreshLayout swipe = fragment(list).getView().findViewById(R.id.swipe_refresh);
        // Calls the layout's stored refresh listener through reflection, the same call a completed
        // swipe makes, without simulating the gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    void selectTab(int position) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        waitFor(() -> true);
    }

    int indicatorColor() {
        // Reads the selected tab indicator's paint colour from TabLayout's private fields by
        // reflection, so it depends on those field names.
        Object strip = ReflectionHelpers.getField(main.findViewById(R.id.tabs), "slidingTabIndicator");
        return ReflectionHelpers.<Paint>getField(strip, "selectedIndicatorPaint").getColor();
    }

    /** Launches the next screen the app starts, checking its class. */
    <T extends Activity> T open(Class<T> type) {
        return open(type, nextStarted());
    }

    /** Launches a screen; screens that finished before are destroyed first, as Android would. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Iterates over a copy because finished controllers are removed from the list during the
        // loop.
        for (ActivityController<?> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                // Runs the remaining lifecycle steps in order, so the finished screen's callbacks
                // fire as they would on a device.
                screen.pause().stop().destroy();
                screens.remove(screen);
            }
        }
        // setup creates, starts and resumes the activity and makes its view visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The file ids of the next DownloadService start. */
    static List<Long> downloadIds() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        List<Long> ids = new ArrayList<>();
        // Expects the next started service to carry a parcelable list under downloadList; if no
        // service was started, this fails.
        for (DownloadService.DownloadItem item : intent.<DownloadService.DownloadItem>getParcelableArrayListExtra("downloadList")) {
            ids.add(item.getId());
        }
        return ids;
    }
}
