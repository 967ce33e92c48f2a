/*
 * Lists every asset in a swipe-to-refresh RecyclerView, using a MaterialsAdapter fed by
 * AssetViewModel. Row taps and options taps are forwarded to the parent fragment through
 * MaterialsItemsListener. A swipe asks the view model for fresh assets. The view model's state
 * LiveData turns the refresh spinner on and off and shows an error message when loading fails.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ralnotia.cubesoft.pl.ralnotia.fragment.materials.adapter.MaterialsAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import java.util.List;

import telvelio.AssetViewModel;

import app.viewmodel.ViewModelFactory;

import base.BaseFragment;

public class MaterialsItemsFragment extends BaseFragment {

  @BindView(pl.ralnotia.R.id.list)
  RecyclerView list;

  @BindView(pl.ralnotia.R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  /**
   * Filled by injection in onCreate. The view model setup right after it reads both fields.
   */
  ViewModelFactory viewModelFactory;
  User user;
  private MaterialsItemsListener listener;
  private LinearLayoutManager layoutManager;
  private MaterialsAdapter adapter;
  private AssetViewModel viewModel;

  public static MaterialsItemsFragment newInstance() {
    return new MaterialsItemsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return LayoutInflater.from(container.getContext())
            .inflate(pl.ralnotia.R.layout.fragment_materials_items, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getApp().getComponent().injectMaterialsItems(this);
    // Must follow the inject call, because it reads viewModelFactory and user. The view model is
    // scoped to this fragment, not to its view.
    viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId()))
                .get(AssetViewModel.class);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Whatever getParentFragment() returns must implement MaterialsItemsListener, or this cast throws
    // ClassCastException.
    listener = ((MaterialsItemsListener) getParentFragment());

    list.setLayoutManager(
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

    final DividerItemDecoration divider = new DividerItemDecoration(
            list.getContext(), layoutManager.getOrientation());
    final Drawable dividerDrawable = ContextCompat.getDrawable(getContext(),
                pl.ralnotia.R.drawable.list_divider_white);
    divider.setDrawable(dividerDrawable);
    list.addItemDecoration(divider);

    // Each callback checks for a null listener before forwarding.
    adapter = new MaterialsAdapter(new MaterialsAdapter.OnMaterialClickListener() {
      @Override
      public void onOptionsClick(Asset item) {
        if (listener != null) {
          listener.onAssetOptionsClicked(item);
        }
      }

      @Override
      public void onItemClick(Asset item) {
        if (listener != null) {
          listener.onAssetClicked(item);
        }
      }
    });
    list.setAdapter(adapter);

    swipeRefresh.setOnRefreshListener(this::reloadMaterials);

    // The list data and the load state are both observed with the view lifecycle owner, so the
    // observers stop when the view is destroyed.
    viewModel.getAssets(false).observe(getViewLifecycleOwner(), this::bindAssets);
    viewModel.getState()
            .observe(getViewLifecycleOwner(), this::onLoadStateChanged);
  }

  private void reloadMaterials() {
    // The returned value is discarded. The spinner is cleared later by onLoadStateChanged once the
    // state becomes LOADED or LOAD_ERROR.
    viewModel.getAssets(true);
  }

  private void onLoadStateChanged(AssetViewModel.AssetState assetState) {
    // LOADING shows the spinner. LOADED and LOAD_ERROR hide it, and LOAD_ERROR also shows an error
    // message.
    switch (assetState) {
      case LOADED:
        swipeRefresh.setRefreshing(false);
        break;
      case LOAD_ERROR:
        swipeRefresh.setRefreshing(false);
        showError(getString(pl.ralnotia.R.string.error_loading_materials));
        break;
      case LOADING:
        swipeRefresh.setRefreshing(true);
        break;
    }
  }

  private void bindAssets(List<Asset> assets) {
    adapter.setItems(assets);
  }

  /**
   * Implemented by the parent fragment, as the cast in onViewCreated requires.
   */
  public interface MaterialsItemsListener {

    void onAssetClicked(Asset item);

    void onAssetOptionsClicked(Asset item);
  }

}
