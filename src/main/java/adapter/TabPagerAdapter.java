/*
 * Supplies the pager's pages and titles by position. getItem builds a page fragment when the pager
 * asks for one, and getPageTitle looks up a string for the same position in TITLES. setPrimaryItem
 * records the page the pager last made primary, and getCurrentFragment returns it. getCount and
 * TITLES must stay the same length.
 */
package adapter;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import pl.ralnotia.R;

import ralnotia.cubesoft.pl.ralnotia.fragment.SettingsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsHostFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsFragment;

/**
 * MainActivity's four tabs in the order of its tab arrays: materials, playlists, archive,
 * settings. The page titles fill the text of each tab's custom view.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed directly by position, so a fifth page added to getCount without a fifth entry here
     * makes getPageTitle throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TITLES = {R.string.materials, R.string.playlists, R.string.archive, R.string.settings};

    private final Resources resources;
    private Fragment currentFragment;

    public TabPagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);
        // Kept only so getPageTitle can resolve string ids on each call.
        this.resources = resources;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map one-to-one; position 3 and any other value fall to default, so
        // getItem(7) also yields a SettingsFragment.
        switch (position) {
            case 0:
                return MaterialsHostFragment.newInstance();
            case 1:
                return PlaylistsFragment.newInstance();
            case 2:
                return ArchiveFragment.newInstance();
            default:
                return SettingsFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return resources.getString(TITLES[position]);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // FragmentPagerAdapter.instantiateItem returns the Fragment itself as the page object,
        // which is why this cast holds.
        currentFragment = (Fragment) object;
    }

    /**
     * The page last made primary by the ViewPager; null before the first layout.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
