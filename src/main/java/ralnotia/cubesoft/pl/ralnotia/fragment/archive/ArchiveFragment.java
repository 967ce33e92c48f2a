/*
 * Hosts the archive screens as child fragments and answers the callbacks of both of them. On first
 * creation it adds the archive list. Opening an archive adds that archive's item list on top, with
 * a child back-stack entry that back presses and navigateBack pop. Favorite calls go to a
 * PlaylistViewModel scoped to this fragment and built for the injected user's id. Downloads go to
 * the injected DownloadController or through MediaQueueBuilder, and option screens open as
 * activities for a result.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import app.core.DownloadController;
import app.core.Player;

import app.support.MediaQueueBuilder;

import app.download.PlaylistDownloader;

import base.BaseFragment;

import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

import javax.inject.Inject;

import ralnotia.cubesoft.pl.ralnotia.activity.ArchiveOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import pl.ralnotia.R;

public class ArchiveFragment extends BaseFragment implements ArchivesItemsFragment.ArchivesItemsCallbacks, ArchiveItemsFragment.ArchiveItemsCallbacks {

    /**
     * Filled by getApp().getComponent().injectArchives in onCreate or by the
     * ArchiveFragmentInjector setters; the injected fields stay null until one of these runs.
     */
    @Inject
    User user;

    @Inject
    ViewModelFactory viewModelFactory;

    @Inject
    PlaylistDownloader downloader;

    @Inject
    DownloadController downloads;

    @Inject
    Player player;

    private PlaylistViewModel viewModel;

    public static ArchiveFragment newInstance() {
        return new ArchiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context rather than the supplied inflater, so container
        // must be non-null when this runs.
        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_archive, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the view model lookup below, which reads both user and
        // viewModelFactory.
        getApp().getComponent().injectArchives(this);

        // Scoping to this fragment means the same PlaylistViewModel is returned on later calls for
        // this fragment; the factory is chosen per user id.
        viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(PlaylistViewModel.class);
    }

    // Pops a nested archive view first; returns true only when nothing was popped
    @Override
    public boolean onBackPressed() {
        // Example: with one item list opened through openArchive the count is 1, so it is popped
        // and false returned; at count 0 true is returned and the back press is left to the
        // caller.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return false;
        }

        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Runs only on first creation; after a restore the child fragment manager brings back the
        // saved children itself, and adding here again would put a second list in the container.
        if (savedInstanceState == null) {
            replaceFragment(ArchivesItemsFragment.newInstance(), false, false);
        }
    }

    @Override
    public boolean isFavorite(AssetFile asset) {
        return viewModel.isFavorite(asset);
    }

    @Override
    public void setFavorite(boolean favorite, AssetFile asset) {
        viewModel.setFavorite(favorite, asset);
    }

    @Override
    public void enqueueDownload(Archive archive, AssetFile asset) {
        // Reached from a row of ArchiveItemsFragment through ArchiveItemsCallbacks.
        startDownload(archive, asset);
    }

    @Override
    public void onAssetClicked(AssetFile asset) {
    }

    @Override
    public void showAssetOptions(AssetFile asset) {
        Intent intent = MaterialItemOptionsActivity.createIntent(getContext(), asset);

        // Asset options and archive options use different request codes, so their results can be
        // told apart.
        startActivityForResult(intent, 0x12e);
    }

    @Override
    public void showArchiveOptions(Archive archive) {
        Intent intent = ArchiveOptionsActivity.createIntent(getContext(), archive);

        startActivityForResult(intent, 0x12d);
    }

    @Override
    public void openArchive(Archive archive) {
        // Added with a back-stack entry and the slide animation, so the archive list stays
        // underneath and popping returns to it.
        replaceFragment(ArchiveItemsFragment.newInstance(archive), true, true);
    }

    @Override
    public void navigateBack() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void addArchiveToDownloads(Archive archive) {
        // Queues the whole archive, then confirms with a message.
        downloads.enqueueArchive(archive);

        showMessage(getString(R.string.added_to_download));
    }

    private void startDownload(Archive archive, AssetFile item) {
        // Passes player, download controller and downloader to MediaQueueBuilder together with the
        // archive and the chosen item.
        MediaQueueBuilder.enqueueArchive(
            player,
            downloads,
            downloader,
            archive,
            item);
    }

    /**
     * Uses add rather than replace, so earlier children stay in R.id.container under the new one.
     * Every back-stack entry gets the same name, "archives".
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (addToBackStack) {
            transaction.addToBackStack("archives");
        }

        if (animate) {
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_out_left,
                R.anim.slide_out_left);
        }

        transaction
                .add(R.id.container, fragment)
                .commit();
    }

}
