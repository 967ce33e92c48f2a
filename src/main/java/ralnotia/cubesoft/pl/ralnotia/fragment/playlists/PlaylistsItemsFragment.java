/*
 * Lists the current user's playlists in a vertical list with pull-to-refresh. onViewCreated builds
 * the adapter around the parent fragment as PlaylistsListener. It then observes two streams from
 * the user's playlist view model: the playlist list, which replaces the adapter contents, and the
 * load state, which drives the refresh spinner and shows an error on failure. A swipe asks the
 * view model to load again.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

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

import base.BaseFragment;

import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter.PlaylistsAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import java.util.List;

import telvelio.PlaylistViewModel;

import pl.ralnotia.R;

public class PlaylistsItemsFragment extends BaseFragment {

  /**
   * Implemented by the hosting parent; onViewCreated casts getParentFragment() to it and hands it
   * to the adapter.
   */
  public interface PlaylistsListener {

    void onPlaylistOpen(Playlist playlist);

    void onPlaylistOptions(Playlist playlist);
  }

  /**
   * Set through PlaylistsItemsFragmentInjector; both must be non-null when onViewCreated runs.
   */
  User user;
  ViewModelFactory viewModelFactory;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.list) RecyclerView list;
  private PlaylistsAdapter adapter;
  private PlaylistsListener listener;
  private PlaylistViewModel viewModel;
  private LinearLayoutManager layoutManager;

  public static PlaylistsItemsFragment newInstance() {
    return new PlaylistsItemsFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getApp().getComponent().injectPlaylistsItems(this);
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_playlists_items, container, false);
  }


  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    this.listener = (PlaylistsListener)getParentFragment();

    this.layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    this.list.setLayoutManager(this.layoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.list.getContext(), this.layoutManager.getOrientation());
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_white));
    this.list.addItemDecoration(dividerItemDecoration);

    this.adapter = new PlaylistsAdapter(listener);
    this.list.setAdapter(this.adapter);

    this.viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(PlaylistViewModel.class);
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
    // added again for a new view.
    this.viewModel.getPlaylists(false)
        .observe(getViewLifecycleOwner(), this::updateList);
    this.viewModel.getState()
        .observe(getViewLifecycleOwner(), this::onLoadStateChanged);
    this.swipeRefresh.setOnRefreshListener(this::requestRefresh);

  }

  private void updateList(List<Playlist> playlists) {
    this.adapter.setPlaylists(playlists);
  }

  private void requestRefresh() {
    // Called for its side effect only: the return value is dropped, and the screen updates only
    // through the observers registered in onViewCreated.
    this.viewModel.getPlaylists(true);
  }

  private void onLoadStateChanged(PlaylistViewModel.PlaylistState state) {
    // Any state other than these three leaves the spinner as it is.
    switch (state) {
      case LOADING:
        this.swipeRefresh.setRefreshing(true);
        break;

      case LOADED:
        this.swipeRefresh.setRefreshing(false);
        break;

      case LOAD_ERROR:
        this.swipeRefresh.setRefreshing(false);
        this.showError(this.getString(R.string.error_while_loading_playlists));
        break;
    }
  }
}
