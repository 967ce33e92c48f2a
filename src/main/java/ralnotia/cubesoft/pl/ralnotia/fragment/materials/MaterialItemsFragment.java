/*
 * Shows the files of one asset in a RecyclerView. The asset comes from the fragment arguments, and
 * the file list comes from the asset list that AssetViewModel publishes. onCreate injects the
 * dependencies, and onViewCreated builds the list, the adapter and the view model observer. When
 * assets arrive, the entry whose id matches the argument asset is sent to the adapter. While
 * resumed, the fragment is registered on the EventBus. Player state events redraw the list and
 * scroll to the current item, and download events redraw the affected row.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.DownloadController;
import app.core.Player;

import app.support.RecyclerScroller;

import ralnotia.cubesoft.pl.ralnotia.fragment.materials.adapter.MaterialItemsAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;

import java.util.List;

import parcel.AssetParcel;

import org.greenrobot.eventbus.ThreadMode;

import com.annimon.stream.Stream;

import telvelio.AssetViewModel;
import app.viewmodel.ViewModelFactory;

import base.BaseFragment;

public class MaterialItemsFragment extends BaseFragment {

  /**
   * The asset is wrapped in an AssetParcel under the "material" key, which onViewCreated reads
   * back.
   */
  public static Fragment newInstance(Asset asset) {
    final Fragment fragment = new MaterialItemsFragment();
    final Bundle args = new Bundle();
    args.putParcelable("material", new AssetParcel(asset));
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(pl.ralnotia.R.id.material_items)
  RecyclerView materialItems;

  /**
   * Package-private so they can be set from outside the class. They must be filled during onCreate
   * injection, before onViewCreated uses them.
   */
  DownloadController downloads;
  User user;
  Player player;
  EventBus eventBus;

  private MaterialItemsListener listener;
  private Asset asset;
  private LinearLayoutManager layoutManager;
  private MaterialItemsAdapter adapter;
  private AssetViewModel viewModel;
  ViewModelFactory viewModelFactory;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return LayoutInflater.from(container.getContext()).inflate(pl.ralnotia.R.layout.fragment_material_items, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before onViewCreated, which needs downloads, player, user and viewModelFactory.
    getApp().getComponent()
            .injectMaterialItems(this);
  }

  @Override
  public void onPause() {
    // Pairs with the register call in onResume; the two must stay balanced so the fragment is not left
    // subscribed.
    eventBus.unregister(this);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    final EventBus bus = eventBus;
    // Registration is matched by the unregister call in onPause.
    bus.register(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Whatever getParentFragment() returns must implement MaterialItemsListener, or this cast throws
    // ClassCastException.
    listener = ((MaterialItemsListener) getParentFragment());

    // Assumes the fragment was built through newInstance. Without the "material" argument,
    // materialParcel is null.
    AssetParcel materialParcel = getArguments().getParcelable("material");
    asset = materialParcel.getAsset();

    materialItems.setLayoutManager(
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

    final DividerItemDecoration divider = new DividerItemDecoration(
            materialItems.getContext(), layoutManager.getOrientation());
    final Drawable dividerDrawable = ContextCompat.getDrawable(getContext(),
                pl.ralnotia.R.drawable.list_divider_white);
    divider.setDrawable(dividerDrawable);
    materialItems.addItemDecoration(divider);

    // The parent listener is handed to the adapter for row actions.
    adapter = new MaterialItemsAdapter(downloads, player, listener);
    materialItems.setAdapter(adapter);

    // The view model is scoped to this fragment, and its factory is keyed by the injected user's
    // id.
    viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId()))
                .get(AssetViewModel.class);

    // Observing with the view lifecycle owner stops updates once this fragment's view is
    // destroyed.
    viewModel.getAssets(true).observe(getViewLifecycleOwner(), this::onAssetsLoaded);
  }

  private boolean isCurrentAsset(Asset other) {
    // Ids are compared with equals, so the argument asset's id must not be null.
    return this.asset.getId().equals(other.getId());
  }

  /**
   * Keeps only the first asset whose id matches the argument asset. If none matches, the adapter
   * keeps its previous data.
   */
  private void onAssetsLoaded(List<Asset> assets) {
    Stream.of(assets)
            .filter(this::isCurrentAsset)
            .findFirst()
            .ifPresent(this::showAssetItems);
  }


  /**
   * Redraws every row so the title highlight follows the player. It then scrolls to the row whose
   * id matches the current item, if there is one.
   */
  @Subscribe
  public void onEvent(Player.PlayerStateEvent event) {
    adapter.notifyDataSetChanged();
    final Player.MediaItem current = player.getCurrentItem();
    if (current != null) {
      RecyclerScroller.scrollToId(materialItems, adapter, current.getId());
    }
  }

  /**
   * Delivered on the main thread because it touches the adapter.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DownloadService.DownloadEvent event) {
    // Only PENDING, ERROR and COMPLETED cause a redraw. Any other status is ignored.
    switch (event.getStatus()) {
      case PENDING:
      case ERROR:
      case COMPLETED:
        final DownloadService.DownloadItem item = event.getItem();
        // An event with an item redraws just that row by id. An event without an item redraws the
        // whole list.
        if (item != null) {
          adapter.refreshById(item.getId());
        } else {
          adapter.notifyDataSetChanged();
        }
        break;
    }
  }

  private void showAssetItems(Asset asset) {
    // The adapter receives both the asset and its file list.
    adapter.setData(asset, asset.getItems());
  }

  /**
   * Implemented by the parent fragment, as the cast in onViewCreated requires.
   */
  public interface MaterialItemsListener {

    void onBackClicked();

    boolean isFavorite(AssetFile assetFile);

    void setFavorite(boolean isFavorite, AssetFile assetFile);

    void onDownloadAssetRequested(Asset asset);

    void onItemSelected(Asset asset, AssetFile assetFile);

    void onItemOptionsClicked(AssetFile assetFile);

    void onItemOpened(AssetFile assetFile);
  }

}
