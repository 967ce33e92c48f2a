/*
 * Exercises the materials tab against the test server and a per-user cache: track counts, the
 * cached assets file, cache-first loading with pull-to-refresh, opening a group, the group options
 * screen and the per-file controls inside a group. choose drives the options screen of the
 * Counting rhymes group and returns its result code; offered reports whether a file's download and
 * favourite rows are visible. Downloads are checked through downloadIds and favourites through the
 * server's Liked playlist, both using helpers inherited from ContentTest.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import app.core.MediaFileCache;
import app.support.AssetUrls;
import parcel.AssetFileParcel;
import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.AddToPlaylistActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;

public class MaterialsTest extends ContentTest {

    @Test
    public void materialsTab() throws Exception {
        signIn();
        assertEquals("3 tracks", count(groups(), "Warm-up songs"));
        assertEquals("2 tracks", count(groups(), "Counting rhymes"));
        // Nothing was cached, so the server answered and its list was cached.
        File cache = new File(main.getFilesDir(), "users/1/assets.json");
        // Reading the file back shows the server response was written to the cache during sign-in.
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("Counting rhymes"));
        // The server's afternoon date is cached as it was sent (24-hour clock).
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("\"assetDate\":\"2024-04-02 15:00:00\""));

        // A cached list is shown without asking the server; pull-to-refresh asks it.
        cache("assets.json", "[{\"assetGroupId\":8,\"assetName\":\"Cached songs\",\"assetFiles\":[{\"fileId\":101}]},"
                + "{\"assetGroupId\":9,\"assetName\":\"Coming soon\",\"assetFiles\":[]}]");
        // Relaunching replaces main with a new MainActivity, which reads the cache written just
        // above.
        main = launch(MainActivity.createIntent(main));
        assertEquals("1 track", count(groups(), "Cached songs"));
        // An empty assetFiles array yields "0 tracks" rather than a missing row.
        assertEquals("0 tracks", count(groups(), "Coming soon"));
        // The server's group is absent, which shows the cached list was used and the server was
        // not asked.
        assertNull(row(groups(), "Warm-up songs"));
        pullToRefresh(MaterialsItemsFragment.class);
        // shownRow waits until the refreshed row appears; the cached row may still be there at
        // that point, hence the separate wait after it.
        shownRow(groups(), "Warm-up songs");
        waitFor(() -> row(groups(), "Cached songs") == null);

        // A row opens the group's files; back returns to the list.
        click(shownRow(groups(), "Warm-up songs"));
        shownRow(list(MaterialItemsFragment.class, R.id.material_items), "Stretch and sing");
        main.onBackPressed();
        waitFor(() -> fragment(MaterialItemsFragment.class) == null);
        // Back closes only the group's files: the activity keeps running and the group list is
        // visible again.
        assertTrue(!main.isFinishing() && groups().isShown());

        // The options: cancel, download the group, add it to a playlist, favourite it.
        assertEquals(Activity.RESULT_CANCELED, choose(R.id.cancel));
        // Download answers RESULT_OK and queues ids 201 and 202, the two files of Counting rhymes.
        assertEquals(Activity.RESULT_OK, choose(R.id.download));
        assertEquals(Arrays.asList(201L, 202L), downloadIds());
        waitForToast(main.getString(R.string.added_to_download));
        assertEquals(Activity.RESULT_OK, choose(R.id.add_to_playlist));
        // The add screen is started through an intent rather than shown inline; nextStarted
        // returns that intent so its target and extras can be checked.
        Intent add = nextStarted();
        assertEquals(AddToPlaylistActivity.class.getName(), add.getComponent().getClassName());
        // The default of 0 makes a missing groupId extra fail the assertion instead of matching.
        assertEquals(2L, add.getLongExtra("groupId", 0));
        assertEquals(Activity.RESULT_OK, choose(R.id.favorite));
        waitForToast(main.getString(R.string.added_to_favorites));
        // The group went into the default playlist on the server.
        waitForPlaylist("Liked", "2 tracks");
    }

    @Test
    public void groupFiles() throws Exception {
        signIn();
        click(shownRow(groups(), "Warm-up songs"));
        RecyclerView files = list(MaterialItemsFragment.class, R.id.material_items);
        // The file list is then settled, so the icon reads below start from loaded rows.
        settled();

        // Like and unlike: the icon and the default playlist on the server follow.
        assertEquals(R.drawable.like_01, icon(files, "Good morning"));
        tap(files, "Good morning", R.id.favorite);
        assertEquals(R.drawable.like_01_active, icon(files, "Good morning"));
        // One like puts one file in Liked and the unlike at 196 empties it again, so the icon and
        // the server playlist change together on each tap.
        waitForPlaylist("Liked", "1 track");
        settled();
        tap(files, "Good morning", R.id.favorite);
        assertEquals(R.drawable.like_01, icon(files, "Good morning"));
        waitForPlaylist("Liked", "0 tracks");
        settled();

        // Options offer download and favourite until the file is cached or liked.
        MaterialItemOptionsActivity options = options(files, "Clap your hands", MaterialItemOptionsActivity.class);
        // Before the file is cached or liked, both the download row and the favourite row are
        // visible.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), offered(options));
        click(options, R.id.favorite);
        // Choosing favourite finishes the options screen.
        assertTrue(options.isFinishing());
        waitFor(() -> icon(files, "Clap your hands") == R.drawable.like_01_active);
        // The file is taken from the extra the options screen was started with, so the cache path
        // below is derived from the same AssetFile the app holds.
        AssetFile file = ((AssetFileParcel) options.getIntent().getParcelableExtra("materialItem")).getAssetFile();
        // Writes a zero-filled file of exactly the file's declared size at the MediaFileCache path
        // for its asset URL; a size of 0 writes an empty file, and intValue throws if getSize
        // returns null.
        Files.write(new MediaFileCache(main).getFile(AssetUrls.assetUrl(file).toString()).toPath(), new byte[file.getSize().intValue()]);
        // A new options screen for the same file now hides both rows: download because the file is
        // in the cache, favourite because it was liked at 202.
        assertEquals(Arrays.asList(View.GONE, View.GONE), offered(options(files, "Clap your hands", MaterialItemOptionsActivity.class)));
        click(options(files, "Good morning", MaterialItemOptionsActivity.class), R.id.download);
        // Only Good morning, id 101, is queued by a single file's download.
        assertEquals(Collections.singletonList(101L), downloadIds());

        // The header downloads the whole group and goes back.
        tap(files, "Warm-up songs", R.id.download);
        // The header row is found by the group's name and queues the group's three files, 101 to
        // 103, in one list.
        assertEquals(Arrays.asList(101L, 102L, 103L), downloadIds());
        tap(files, "Warm-up songs", R.id.back);
        // The header's back closes the files fragment the same way the system back does.
        waitFor(() -> fragment(MaterialItemsFragment.class) == null);
    }

    /** Picks an option of the "Counting rhymes" group; returns the screen's result. */
    private int choose(int option) {
        // A fresh options screen is opened on every call, so choose can be repeated for each
        // option on the same group.
        MaterialOptionsActivity options = options(groups(), "Counting rhymes", MaterialOptionsActivity.class);
        click(options, option);
        // Every option, cancel included, finishes the screen.
        assertTrue(options.isFinishing());
        return shadowOf(options).getResultCode();
    }

    /**
     * Returns a list so one assertEquals compares both visibilities, in the order download then
     * favourite.
     */
    private static Object offered(Activity options) {
        return Arrays.asList(options.findViewById(R.id.download_layout).getVisibility(),
                options.findViewById(R.id.favorite_layout).getVisibility());
    }
}
