/*
 * Covers the playlists tab: cache-first display, creating, renaming and deleting playlists, the
 * default playlist filled by favourites, playlist file options, and AddToPlaylistActivity started
 * from a file, a group, an archive, a list of files and a failing file. save types a name into
 * PlaylistEditActivity and waits for it to finish; add waits for the add screen's own load, taps a
 * playlist's Add button and expects RESULT_OK. file builds a minimal AssetFile that carries only
 * an id. After each change the server's playlist is checked with waitForPlaylist.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.AddToPlaylistActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ArchiveOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistEditActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;

public class PlaylistsTest extends ContentTest {

    @Test
    public void playlistsTab() throws Exception {
        // Playlists cached earlier are shown first; pull-to-refresh loads the server's.
        cache("playlists.json", "[{\"playlistId\":1000,\"playlistName\":\"Offline\",\"playlistDefault\":true,\"playlistFiles\":[]}]");
        main = login("anna@example.com", "anna123");
        shownRow(playlists(), "Offline");
        pullToRefresh(PlaylistsItemsFragment.class);
        // Liked is the server's default playlist, still empty because nothing has been favourited
        // yet.
        assertEquals("0 tracks", count(playlists(), "Liked"));
        // The cached Offline row goes away once the server's list replaces the cached one.
        waitFor(() -> row(playlists(), "Offline") == null);

        // + creates a playlist; an empty name is refused with a warning.
        click(fragment(PlaylistsFragment.class).getView().findViewById(R.id.add));
        PlaylistEditActivity edit = open(PlaylistEditActivity.class);
        // Saving with the name field still empty.
        click(edit, R.id.save);
        waitForToast(edit.getString(R.string.name_cannot_be_empty));
        // The refused save leaves the editor open, so the same instance is used for the real save
        // below.
        assertFalse(edit.isFinishing());
        save(edit, "Road trip");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // A new playlist starts empty and appears in the list without a manual refresh.
        assertEquals("0 tracks", count(playlists(), "Road trip"));

        // A group favourited in the materials tab fills the default playlist, which opens its files.
        click(options(groups(), "Counting rhymes", MaterialOptionsActivity.class), R.id.favorite);
        // Counting rhymes holds two files, so favouriting it takes Liked to 2 tracks.
        waitForPlaylist("Liked", "2 tracks");
        click(shownRow(playlists(), "Liked"));
        RecyclerView files = list(PlaylistItemsFragment.class, R.id.playlist_items);
        settled();

        // A file's options download it and remove it from the playlist.
        click(options(files, "One to five", PlaylistItemOptionsActivity.class), R.id.download);
        // One to five is file 201, the only id queued.
        assertEquals(Collections.singletonList(201L), downloadIds());
        // A second options screen is opened for the removal.
        PlaylistItemOptionsActivity itemOptions = options(files, "One to five", PlaylistItemOptionsActivity.class);
        click(itemOptions, R.id.remove);
        // Removal completes asynchronously, so the test waits for the screen to finish instead of
        // asserting at once.
        waitFor(itemOptions::isFinishing);
        waitForToast(main.getString(R.string.deleted_from_playlist));
        waitFor(() -> row(files, "One to five") == null);
        // Only the removed file leaves the list; Six to ten stays.
        shownRow(files, "Six to ten");
        main.onBackPressed();
        // Back returns to the playlist list, whose count already reflects the removal: 2 - 1 = 1
        // track.
        assertEquals("1 track", count(playlists(), "Liked"));

        // The default playlist can only be downloaded; another one is renamed and deleted.
        PlaylistOptionsActivity options = options(playlists(), "Liked", PlaylistOptionsActivity.class);
        // For the default playlist both the rename and the remove rows are hidden.
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(
                options.findViewById(R.id.rename_view).getVisibility(), options.findViewById(R.id.remove_view).getVisibility()));
        click(options, R.id.download);
        // Downloading the playlist queues only the file it still holds, 202.
        assertEquals(Collections.singletonList(202L), downloadIds());
        options = options(playlists(), "Road trip", PlaylistOptionsActivity.class);
        // A non-default playlist shows the remove row.
        assertEquals(View.VISIBLE, options.findViewById(R.id.remove_view).getVisibility());
        click(options, R.id.rename);
        edit = open(PlaylistEditActivity.class);
        // The editor opens with the playlist's current name already filled in.
        assertEquals("Road trip", text(edit.getWindow().getDecorView(), R.id.title));
        save(edit, "Long trip");
        shownRow(playlists(), "Long trip");
        options = options(playlists(), "Long trip", PlaylistOptionsActivity.class);
        click(options, R.id.remove);
        waitForToast(main.getString(R.string.playlist_deleted));
        // Deleting finishes the options screen, and the row then leaves the list.
        assertTrue(options.isFinishing());
        waitFor(() -> row(playlists(), "Long trip") == null);
    }

    @Test
    public void addToPlaylist() {
        signIn();
        RecyclerView groups = groups();

        // From a file, into the default playlist.
        click(shownRow(groups, "Warm-up songs"));
        click(options(list(MaterialItemsFragment.class, R.id.material_items), "Good morning", MaterialItemOptionsActivity.class), R.id.add_to_playlist);
        // From a single file's options, the add screen adds that file to Liked, taking it from 0
        // to 1 track.
        add(open(AddToPlaylistActivity.class), "Liked");
        waitForToast(main.getString(R.string.added_to_playlist));
        waitForPlaylist("Liked", "1 track");

        // From a group, through the "new playlist" row's Add button, which creates the playlist and adds to it.
        click(options(groups, "Counting rhymes", MaterialOptionsActivity.class), R.id.add_to_playlist);
        AddToPlaylistActivity add = open(AddToPlaylistActivity.class);
        // The "new playlist" row is matched by its label from resources; its Add button does not
        // add but starts PlaylistEditActivity for a result.
        tap(add.findViewById(R.id.playlists), main.getString(R.string.new_playlist), R.id.add);
        // nextStarted returns that request, so the editor below is built from the same intent the
        // add screen sent.
        Intent request = nextStarted();
        PlaylistEditActivity edit = open(PlaylistEditActivity.class, request);
        save(edit, "Rhymes");
        // Hands the editor's result code and intent to the add screen as the answer to that
        // request; only after this does the add screen add the group and finish.
        shadowOf(add).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Both files of Counting rhymes end up in the newly created playlist.
        waitForPlaylist("Rhymes", "2 tracks");

        // From an archive.
        click(options(archives(), "Autumn term", ArchiveOptionsActivity.class), R.id.add_to_playlist);
        add(open(AddToPlaylistActivity.class), "Rhymes");
        // Autumn term adds two files to the two already there: 2 + 2 = 4.
        waitForPlaylist("Rhymes", "4 tracks");

        // Several files: one request each.
        add(open(AddToPlaylistActivity.class, AddToPlaylistActivity.createIntent(main, null, Arrays.asList(file(102), file(103)))), "Liked");
        waitForPlaylist("Liked", "3 tracks");

        // A failed request keeps the screen open with the error.
        add = open(AddToPlaylistActivity.class, AddToPlaylistActivity.createIntent(main, null, Collections.singletonList(file(999))));
        // Here the row itself is clicked rather than its Add button, and the failure must leave
        // the screen open.
        click(shownRow(add.findViewById(R.id.playlists), "Liked"));
        waitForToast(main.getString(R.string.error_while_updating_playlist));
        assertFalse(add.isFinishing());
    }

    /**
     * Waits for the editor to finish, so callers can read its result code straight after.
     */
    private static void save(PlaylistEditActivity edit, String name) {
        type(edit, R.id.title, name);
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
    }

    /** Adds with the row's Add button. */
    private static void add(AddToPlaylistActivity add, String playlist) {
        // the screen's own load ends first, so it cannot land after the reload that follows the add
        settle();
        // The row is found by playlist name and its Add button is tapped, not the row.
        tap(add.findViewById(R.id.playlists), playlist, R.id.add);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /**
     * Only the id matters to these requests; the other fields are empty strings, null, zero or
     * false.
     */
    private static AssetFile file(long id) {
        return new AssetFile(id, "", "", null, 0, 0, 0L, false);
    }
}
