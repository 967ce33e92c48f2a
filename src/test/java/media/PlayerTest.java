/*
 * Drives playback through the app's screens against the stub server, acting only through views,
 * clicks and waits that idle the main looper. The first test plays a file from a group list and
 * then one from an archive, checking the player bar's texts, the row highlight, the notification
 * and the bar's buttons. It ends by checking that stop() clears the bar, the current item and the
 * notification. The second test ends the session on the server before a tap, so the media request
 * is refused and the app must show its playback error and drop the stored session.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.core.Player.PlayerState;
import app.core.SessionStore;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;

public class PlayerTest extends MediaTest {
    /**
     * The 360dp-wide screen set by the qualifier is the width the button-bounds loop below checks
     * against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tapOnFileQueuesTheListAndPlaysFromIt() {
        start();
        RecyclerView files = openFirstGroup();
        // Index 2 is the third row; the next button later moves playback to index 3 of this same
        // list.
        click(row(files, 2));
        waitPassing(() -> states.contains(PlayerState.PLAYING));

        // On the stub, assetUrl() equals apiUrl(), so the expected URI is the API base followed by
        // asset/ and the file's hash.
        assertEquals(server.assetUrl() + "asset/7b41e0c2a9f3", player.getCurrentItem().getUri().toString());
        View controls = main.findViewById(R.id.player_controller);
        // Title and subtitle sit beside the controller, so they are looked up from its parent.
        View playerView = (View) controls.getParent();
        assertEquals("Warm-up songs", text(playerView, R.id.title));
        assertEquals("Clap your hands", text(playerView, R.id.sub_title));
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertTrue(row(files, 2).findViewById(R.id.title).isSelected());
        // Row 1 checks that the highlight is on the playing row only.
        assertFalse(row(files, 1).findViewById(R.id.title).isSelected());

        Notification notification = notification(2);
        assertEquals("Warm-up songs", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Clap your hands", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // shadowOf reads the Intent saved in the content PendingIntent; tapping the notification
        // must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // the bar shows its five buttons on screen and no blank slot; its next moves to the next file
        for (int id : new int[] {R.id.exo_prev, R.id.exo_rew, R.id.exo_pause, R.id.exo_ffwd, R.id.exo_next}) {
            int[] at = new int[2];
            controls.findViewById(id).getLocationOnScreen(at);
            // at[0] is the button's left edge on screen; adding its width gives the right edge,
            // which must not pass the player view's width.
            assertTrue(at[0] >= 0 && at[0] + controls.findViewById(id).getWidth() <= playerView.getWidth());
        }
        // isShown() is false when the view or any ancestor is not visible, so both toggles must be
        // hidden.
        assertFalse(controls.findViewById(R.id.exo_shuffle).isShown() || controls.findViewById(R.id.exo_repeat_toggle).isShown());
        click(controls.findViewById(R.id.exo_next));
        // Waits on the new subtitle rather than on states, because PLAYING is already in states
        // and would pass at once.
        waitFor(() -> "Stretch and sing".equals(text(playerView, R.id.sub_title)));
        assertTrue(shown(files, 3).findViewById(R.id.title).isSelected());

        // the archive list plays the same way
        main.<androidx.viewpager.widget.ViewPager>findViewById(R.id.pager).setCurrentItem(2);
        // Page 2 of the pager holds the archive list; its rows appear only after loading, hence
        // the waits before each click.
        RecyclerView archives = main.findViewById(R.id.archives);
        waitFor(() -> row(archives, 0) != null);
        click(row(archives, 0));
        RecyclerView archiveFiles = main.findViewById(R.id.archive_items);
        waitFor(() -> row(archiveFiles, 2) != null);
        click(row(archiveFiles, 2));
        // Needs both the new subtitle and isPlaying(), so the earlier group file still shown
        // cannot satisfy it.
        waitPassing(() -> "Rainy day".equals(text(playerView, R.id.sub_title)) && player.isPlaying());
        assertEquals("Autumn term", text(playerView, R.id.title));
        assertTrue(row(archiveFiles, 2).findViewById(R.id.title).isSelected());

        player.stop();
        waitFor(() -> controls.getVisibility() == View.GONE);
        assertNull(player.getCurrentItem());
        assertNull(notification(2));
    }

    @Test
    public void mediaAnswered401ShowsErrorAndEndsSession() throws Exception {
        start();
        RecyclerView files = openFirstGroup();
        SessionStore session = new SessionStore(main);
        String token = session.getAccessToken();
        assertNotNull(token);
        // the session ends on the server (e.g. logged out elsewhere)
        new OkHttpClient().newCall(new Request.Builder().url(server.apiUrl() + "account/logout")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"accountId\":1}")).build()).execute().close();

        // The logout response above is closed unread. The stub drops the token only if accountId 1
        // is the token's own account; otherwise it answers 403 and playback would work. With the
        // token gone, the file's media request gets 401.
        click(row(files, 1));
        waitPassing(() -> states.contains(PlayerState.ERROR));
        waitForToast(main.getString(R.string.error_media_playback));
        // A 401 on media must clear both the token and the account id.
        assertNull(session.getAccessToken());
        assertNull(session.getAccountId());
        waitFor(() -> main.findViewById(R.id.player_controller).getVisibility() == View.GONE);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * with that id is under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
