/*
 * Drives the main screen through its tab bar and back button, and checks that actions on options
 * screens show up in lists already open in other tabs. tabsAndBack walks the tabs from last to
 * first, checking each label, the fragment the pager adapter reports as current and the indicator
 * colour. It then opens an item in each content tab and uses back to confirm that the first press
 * closes only that inner fragment. changesShowInTheOpenListsWithoutRefresh keeps the material and
 * archive file lists open while favouriting, adding and removing through options activities, then
 * waits for their like icons to change. Both tests sign in first and work on the inherited main
 * activity.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import adapter.TabPagerAdapter;
import pl.ralnotia.R;
import ralnotia.cubesoft.pl.ralnotia.activity.AddToPlaylistActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ArchiveOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.fragment.SettingsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsHostFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsFragment;

public class MainScreenTest extends ContentTest {

    @Test
    public void tabsAndBack() {
        signIn();
        // The four tabs in order, each named under its shape, the indicator in each tab's colour.
        String[] names = {"Materials", "Playlists", "Archive", "Settings"};
        Class<?>[] pages = {MaterialsHostFragment.class, PlaylistsFragment.class, ArchiveFragment.class, SettingsFragment.class};
        int[] colors = {R.color.es_deep_blue_color, R.color.es_deep_pink_color, R.color.es_yellow_color, R.color.es_orange_color};
        // Checked before any tab is selected, so this is the default state: the indicator already
        // carries the first tab's colour.
        assertEquals(ContextCompat.getColor(main, colors[0]), indicatorColor());
        // Walking backwards makes every selectTab call change the page, the last one being index
        // 0, so Materials is selected again when the loop ends, as the next section expects.
        for (int i = pages.length - 1; i >= 0; i--) {
            selectTab(i);
            // The label is read from the text1 view inside each tab's custom view, so a tab
            // without a custom view throws a NullPointerException here rather than failing the
            // assertion.
            assertEquals(names[i], ((TextView) ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(i).getCustomView().findViewById(android.R.id.text1)).getText().toString());
            // Compares exact classes, so a subclass of the expected fragment would also fail.
            assertEquals(pages[i], current().getClass());
            assertEquals(ContextCompat.getColor(main, colors[i]), indicatorColor());
        }

        // On each content tab, back first leaves the opened group or playlist, then the app.
        click(shownRow(groups(), "Warm-up songs"));
        // Index 1 in the arrays above is Playlists and index 2 is Archive, which the selectTab
        // calls below rely on.
        back(MaterialItemsFragment.class);
        selectTab(1);
        click(shownRow(playlists(), "Liked"));
        back(PlaylistItemsFragment.class);
        selectTab(2);
        click(shownRow(archives(), "Autumn term"));
        back(ArchiveItemsFragment.class);
        // Nothing is open on the Archive tab by now, so this press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Asks the pager's TabPagerAdapter, not the FragmentManager, for the visible page; the cast
     * fails if the pager holds another adapter type.
     */
    private Fragment current() {
        return ((TabPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getCurrentFragment();
    }

    private void back(Class<? extends Fragment> inner) {
        // The lookup is repeated inside the condition because the fragment may still be null until
        // its transaction has run; the press only happens once it is resumed.
        waitFor(() -> fragment(inner) != null && fragment(inner).isResumed());
        main.onBackPressed();
        waitFor(() -> fragment(inner) == null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void changesShowInTheOpenListsWithoutRefresh() {
        signIn();
        click(shownRow(groups(), "Warm-up songs"));
        click(shownRow(archives(), "Autumn term"));
        // Both lists are captured before any options screen runs, so the waits below see updates
        // reaching views that were already on screen.
        RecyclerView materialFiles = list(MaterialItemsFragment.class, R.id.material_items);
        RecyclerView archiveFiles = list(ArchiveItemsFragment.class, R.id.archive_items);
        settled();

        // Favourite a group from its options screen.
        click(options(groups(), "Warm-up songs", MaterialOptionsActivity.class), R.id.favorite);
        // All three files must turn active although only their group was favourited from the
        // options screen.
        for (String file : new String[] {"Good morning", "Clap your hands", "Stretch and sing"}) {
            waitFor(() -> icon(materialFiles, file) == R.drawable.like_01_active);
        }

        // Add an archive to the default playlist.
        click(options(archives(), "Autumn term", ArchiveOptionsActivity.class), R.id.add_to_playlist);
        // The Liked row is picked from the playlist list of the add screen that the archive
        // options opened.
        click(shownRow(open(AddToPlaylistActivity.class).findViewById(R.id.playlists), "Liked"));
        for (String file : new String[] {"Falling leaves", "Rainy day"}) {
            // Archive files use the like_02 icon pair, while material files use like_01.
            waitFor(() -> icon(archiveFiles, file) == R.drawable.like_02_active);
        }

        // Remove a file from the default playlist.
        click(shownRow(playlists(), "Liked"));
        // The removal is made in the playlist tab, but the check below is on the material list
        // opened at the start, where Good morning returns to the inactive icon.
        click(options(list(PlaylistItemsFragment.class, R.id.playlist_items), "Good morning", PlaylistItemOptionsActivity.class), R.id.remove);
        waitFor(() -> icon(materialFiles, "Good morning") == R.drawable.like_01);
    }
}
