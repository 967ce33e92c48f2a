/*
 * Follows the archive tab for Anna: an empty cached list, a pull to refresh that loads the
 * server's archive, opening an archive's files to like one, then the archive's options screen for
 * adding to a playlist, downloading and liking the whole archive. Likes are checked through the
 * Liked playlist's track count.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;

import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.AddToPlaylistActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ArchiveOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchivesItemsFragment;

public class ArchiveTest extends ContentTest {

    @Test
    public void archiveTab() throws Exception {
        // An empty cached list shows the empty view until a refresh loads the server's archive.
        cache("archives.json", "[]");
        signIn();
        View tab = fragment(ArchivesItemsFragment.class).getView();
        RecyclerView archives = tab.findViewById(R.id.archives);
        // The cached empty list is shown first.
        waitFor(() -> tab.findViewById(R.id.empty_view).isShown());
        pullToRefresh(ArchivesItemsFragment.class);
        // After the refresh the row shows its track count and the empty view is gone.
        assertEquals("2 tracks", count(archives, "Autumn term"));
        assertEquals(View.GONE, tab.findViewById(R.id.empty_view).getVisibility());

        // A row opens its files; the select toggle marks one as a favourite on the server.
        click(shownRow(archives, "Autumn term"));
        RecyclerView files = list(ArchiveItemsFragment.class, R.id.archive_items);
        assertEquals(R.drawable.like_02, icon(files, "Falling leaves"));
        tap(files, "Falling leaves", R.id.favorite);
        // The icon changes right after the tap, while Liked reaches one track only after waiting.
        assertEquals(R.drawable.like_02_active, icon(files, "Falling leaves"));
        waitForPlaylist("Liked", "1 track");
        // The back button sits in the files list's row titled with the archive's name.
        tap(files, "Autumn term", R.id.back);
        waitFor(() -> fragment(ArchiveItemsFragment.class) == null);

        // The archive's options: add to a playlist, download, favourite.
        click(options(archives), R.id.add_to_playlist);
        Intent add = nextStarted();
        assertEquals(AddToPlaylistActivity.class.getName(), add.getComponent().getClassName());
        // The playlist picker receives the archive's id 11 as groupId.
        assertEquals(11L, add.getLongExtra("groupId", 0));
        click(options(archives), R.id.download);
        // Downloading starts DownloadService with both of the archive's files, 1101 and 1102, in
        // that order.
        assertEquals(Arrays.asList(1101L, 1102L), downloadIds());
        ArchiveOptionsActivity options = options(archives);
        click(options, R.id.favorite);
        assertTrue(options.isFinishing());
        // Liking the archive closes the options screen and shows a toast, and Liked then lists 2
        // tracks.
        waitForToast(main.getString(R.string.added_to_favorites));
        waitForPlaylist("Liked", "2 tracks");
    }

    /**
     * Opens the Autumn term options screen and checks its title.
     */
    private ArchiveOptionsActivity options(RecyclerView archives) {
        ArchiveOptionsActivity options = options(archives, "Autumn term", ArchiveOptionsActivity.class);
        assertEquals("Autumn term", text(options.getWindow().getDecorView(), R.id.title));
        return options;
    }
}
