/*
 * Drives DownloadService through a group download, holding the service's worker mid-batch to act
 * while files are in flight. The test subscribes to DownloadEvent at low priority: onEvent records
 * every event and, while gate holds a latch, blocks on it after the first completed file. runBatch
 * taps the header download, takes the started service intent, arms the gate, starts the service,
 * runs the given action while held, then releases and waits for a new batch end, which batchEnds
 * counts as a completed event with no item. The single test covers Stop from the notification,
 * playback from the cache, a refusing server and a server that stops.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.core.Player.PlayerState;
import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService.DownloadEvent;

public class DownloadTest extends MediaTest {
    /**
     * Events are added on the service's thread while the test thread reads and streams them, so a
     * copy-on-write list is used.
     */
    final List<DownloadEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Set by the test thread and read and cleared on the service thread, hence volatile; null
     * means do not hold.
     */
    volatile CountDownLatch gate;
    /**
     * Set by the subscriber just before it blocks; runBatch polls it to know the worker is parked.
     */
    volatile boolean held;

    /** On the service's thread, after the app's own subscribers: holds the batch after a finished file while the gate is set. */
    @Subscribe(priority = -1)
    public void onEvent(DownloadEvent event) throws InterruptedException {
        events.add(event);
        // Takes a local copy and clears the field before awaiting, so each armed gate holds at
        // most one event.
        CountDownLatch g = gate;
        // A completed event without an item is the batch end, not a file, so it never holds the
        // worker.
        if (g != null && event.getStatus() == DownloadEvent.Status.COMPLETED && event.getItem() != null) {
            gate = null;
            held = true;
            g.await();
        }
    }

    @Test
    public void groupDownloadStopsSkipsFailsAndPlaysLocally() throws Exception {
        start();
        RecyclerView files = openFirstGroup();

        // first batch: after the first file, Stop in the progress notification ends it
        runBatch(files, () -> {
            // Position 0 is the header, so 1 to 3 are the group's files: the first is downloaded
            // and the other two are still marked as downloading.
            assertEquals(View.VISIBLE, mark(files, 1, R.id.is_downloaded));
            assertEquals(View.VISIBLE, mark(files, 2, R.id.is_downloading));
            assertEquals(View.VISIBLE, mark(files, 3, R.id.is_downloading));
            // notification(1) is the same id read again after the later batches.
            Notification progress = notification(1);
            assertEquals(main.getString(R.string.stop), progress.actions[0].title.toString());
            try {
                // The Stop action is sent while the worker is still blocked, so the stop is in
                // place before the batch moves on.
                progress.actions[0].actionIntent.send();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After Stop, the second file never became downloaded and the third is no longer marked as
        // downloading.
        assertEquals(View.GONE, mark(files, 2, R.id.is_downloaded));
        assertEquals(View.GONE, mark(files, 3, R.id.is_downloading));

        // the downloaded file plays from the cache
        click(row(files, 1));
        // The file scheme shows the player was given the cached copy rather than a server URL.
        assertEquals("file", player.getCurrentItem().getUri().getScheme());
        // waitPassing advances the clock, so playback actually reaches the playing state.
        waitPassing(() -> states.contains(PlayerState.PLAYING));
        player.stop();

        // the server refuses every file: each one fails, and the batch ends with the error notification
        System.setProperty("asset.url", server.assetUrl() + "gone/");
        // Remembers the event count, so only this batch's events are searched below.
        int before = events.size();
        runBatch(files, () -> { });
        System.setProperty("asset.url", server.assetUrl());
        assertTrue(events.subList(before, events.size()).stream().anyMatch(e -> e.getStatus() == DownloadEvent.Status.ERROR && e.getItem().getId() == 101));
        assertEquals(main.getString(R.string.download_error), notification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // second batch skips the complete file; the server goes away after the next one
        before = events.size();
        // The server is stopped while the worker is held after its first completed file, so the
        // files after it fail.
        runBatch(files, () -> server.stop());
        // No event of this batch names file 101, so the complete file is skipped.
        for (DownloadEvent event : events.subList(before, events.size())) {
            assertTrue(event.getItem() == null || event.getItem().getId() != 101);
        }
        assertTrue(events.stream().anyMatch(e -> e.getStatus() == DownloadEvent.Status.ERROR && e.getItem().getId() == 103));
        // The second file completed in this batch; the third neither downloaded nor stayed marked
        // as downloading.
        assertEquals(View.VISIBLE, mark(files, 2, R.id.is_downloaded));
        assertEquals(View.GONE, mark(files, 3, R.id.is_downloaded));
        assertEquals(View.GONE, mark(files, 3, R.id.is_downloading));
        assertEquals(main.getString(R.string.download_error), notification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Taps the header's download, runs the service with the intent it was started with, holding it once. */
    private void runBatch(RecyclerView files, Runnable whileHeld) {
        // The download button sits in the header at position 0.
        click(shown(files, 0).findViewById(R.id.download));
        waitForToast(main.getString(R.string.added_to_download));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // The header queues all three files of the group in one downloadList extra.
        assertEquals(3, intent.getParcelableArrayListExtra("downloadList").size());

        CountDownLatch release = new CountDownLatch(1);
        // The gate is armed before the service starts, so the first completed file is caught.
        gate = release;
        held = false;
        // Counted before the start, so the wait at the end needs a new batch end and not an
        // earlier one.
        long batches = batchEnds();
        // as on a device: onStartCommand hands the intent to the IntentService's worker thread
        Robolectric.buildIntentService(DownloadService.class, intent).create().get().onStartCommand(intent, 0, 1);
        waitFor(() -> held);
        whileHeld.run();
        // Runs main-thread work queued during the action, such as delivering the Stop intent,
        // before the worker is released.
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        waitFor(() -> batchEnds() > batches);
    }

    private long batchEnds() {
        // A batch end is a completed event with no item; per-file events always carry one.
        return events.stream().filter(e -> e.getItem() == null && e.getStatus() == DownloadEvent.Status.COMPLETED).count();
    }

    private static int mark(RecyclerView files, int position, int id) {
        // Uses shown, so the row is scrolled into view before its mark is read.
        return shown(files, position).findViewById(id).getVisibility();
    }
}
