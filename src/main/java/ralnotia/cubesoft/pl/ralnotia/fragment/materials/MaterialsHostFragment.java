/*
 * Hosts the materials screens inside a child fragment container. It first adds the asset list, and
 * when an asset is clicked it adds that asset's file list on top with a slide animation and a back
 * stack entry. It acts as the listener for both child screens. Favorite reads and writes go to a
 * per-user PlaylistViewModel, options clicks start options activities for a result, a selected
 * file goes to MediaQueueBuilder, and whole-asset downloads go to the DownloadController. The
 * system back handler and the header's back button both pop the child back stack.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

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
import app.download.PlaylistDownloader;
import app.support.MediaQueueBuilder;
import base.BaseFragment;
import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.activity.MaterialItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import javax.inject.Inject;

import pl.ralnotia.R;

public class MaterialsHostFragment extends BaseFragment implements MaterialsItemsFragment.MaterialsItemsListener, MaterialItemsFragment.MaterialItemsListener {

    @Inject
    Player player;
    @Inject
    DownloadController downloadManager;
    @Inject
    PlaylistDownloader fileStorage;
    @Inject
    User user;
    @Inject
    ViewModelFactory factory;
    /**
     * Obtained in onCreate through the injected factory, keyed by the user's id; the favorite
     * callbacks read and write through it.
     */
    private PlaylistViewModel viewModel;

    public static MaterialsHostFragment newInstance() {
        return new MaterialsHostFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the factory and user used on the next line are
        // injected fields and are still unset before this call.
        getApp().getComponent().injectMaterialFragment(this);
        this.viewModel = ViewModelProviders.of(this, factory.forUser(user.getId())).get(PlaylistViewModel.class);
    }

    @Override
    public boolean onBackPressed() {
        // With a file list on the child back stack, pops it and returns false; only when the child
        // back stack is empty does it return true.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_materials, viewGroup, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        // On recreation the FragmentManager restores child fragments itself, so the list is added
        // only on a fresh start to avoid stacking a second copy.
        if (savedInstanceState == null) {
            // Added without a back stack entry, so popping the child stack never removes the asset
            // list.
            showFragment(MaterialsItemsFragment.newInstance(), false, false);
        }
    }

    /**
     * Adds rather than replaces, so the previous child stays in the container beneath the new one.
     * The back stack entry named "list" lets popBackStack remove the added fragment and reveal the
     * one below.
     */
    private void showFragment(Fragment fragment, boolean addToStack, boolean useAnimation) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (addToStack) {
            transaction.addToBackStack("list");
        }
        if (useAnimation) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_out_left, R.anim.slide_out_left);
        }
        transaction.add(R.id.container, fragment)
                .commit();
    }

    //region MaterialsItemsFragment.MaterialsItemsListener
    @Override
    public void onAssetClicked(Asset item) {
        // The file list gets a back stack entry and the slide animation, so back or the header's
        // back button returns to the asset list.
        showFragment(MaterialItemsFragment.newInstance(item), true, true);
    }

    @Override
    public void onAssetOptionsClicked(Asset item) {
        startActivityForResult(MaterialOptionsActivity.createIntent(getContext(), item), 101);
    }
    //endregion

    //region MaterialItemsFragment.MaterialItemsListener
    @Override
    public boolean isFavorite(AssetFile file) {
        return viewModel.isFavorite(file);
    }

    @Override
    public void setFavorite(boolean favorite, AssetFile file) {
        viewModel.setFavorite(favorite, file);
    }

    @Override
    public void onBackClicked() {
        // Pops the child stack the same way as onBackPressed, for the header's back button.
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onItemOptionsClicked(AssetFile file) {
        startActivityForResult(MaterialItemOptionsActivity.createIntent(getContext(), file), 102);
    }

    @Override
    public void onItemSelected(Asset asset, AssetFile item) {
        // Selecting a file hands the asset and file to downloadFile rather than opening another
        // screen.
        downloadFile(asset, item);
    }

    @Override
    public void onItemOpened(AssetFile item) {

    }
    //endregion

    //region MaterialItemsFragment.MaterialItemsListener
    @Override
    public void onDownloadAssetRequested(Asset asset) {
        // Queues the whole asset in one call, then confirms with a short message.
        downloadManager.enqueueAsset(asset);
        showMessage(getString(R.string.added_to_download));
    }
    //endregion

    private void downloadFile(Asset asset, AssetFile item) {
        // Passes the injected player, download controller and storage, together with the asset and
        // the file, to MediaQueueBuilder.
        MediaQueueBuilder.enqueueAsset(player, downloadManager, fileStorage, asset, item);
    }
}
