/*
 * Shows the items of one playlist in a vertical list and keeps the rows in step with playback and
 * download progress. newInstance packs the playlist into the fragment arguments, and onViewCreated
 * unpacks it. onViewCreated then builds the adapter from the injected download controller and
 * player, and observes the user's playlist view model, copying the matching playlist's items into
 * the adapter whenever the list changes. While the fragment is resumed it listens on the event
 * bus: a player state change redraws every row and scrolls to the playing item, and a download
 * event redraws one asset or the whole list. Row actions go to the parent fragment through
 * PlaylistItemsListener.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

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

import app.core.DownloadController;
import app.core.Player;
import app.support.RecyclerScroller;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import parcel.PlaylistParcel;

import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.adapter.PlaylistItemsAdapter;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.ralnotia.R;

public class PlaylistItemsFragment extends BaseFragment {

  /**
   * Callbacks the hosting parent fragment must implement; onViewCreated casts getParentFragment()
   * to this type, so any other parent fails with a ClassCastException.
   */
  public interface PlaylistItemsListener {

    void onBackRequested();

    void onItemOptions(Playlist playlist, AssetFile asset);

    void onItemDownload(Playlist playlist, AssetFile asset);

    void onPlaylistDownload(Playlist playlist);
  }

  /**
   * Package-private so PlaylistItemsFragmentInjector can set them; they stay null until injected.
   */
  User user;
  ViewModelFactory viewModelFactory;
  DownloadController downloads;
  Player player;
  EventBus eventBus;
  @BindView(R.id.playlist_items) RecyclerView playlistItems;

  private Playlist playlist;
  private PlaylistViewModel viewModel;
  private LinearLayoutManager layoutManager;
  private PlaylistItemsAdapter adapter;
  private PlaylistItemsListener listener;

  public static Fragment newInstance(Playlist playlist) {
    Fragment fragment = new PlaylistItemsFragment();

    Bundle args = new Bundle();
    // The key "playlist" must match the one read back in onViewCreated.
    args.putParcelable("playlist", new PlaylistParcel(playlist));
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * The injected fields must be set before onViewCreated, which dereferences user,
   * viewModelFactory, downloads and player.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getApp().getComponent().injectPlaylistItems(this);
  }

  @Override public void onPause() {
    // Paired with the registration in onResume, so bus events only arrive while the fragment is
    // resumed and the adapter exists.
    eventBus.unregister(this);
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    eventBus.register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_playlist_items, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    this.listener = (PlaylistItemsListener)getParentFragment();

    this.playlist = ((PlaylistParcel)getArguments().getParcelable("playlist")).getPlaylist();

    this.layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    this.playlistItems.setLayoutManager(this.layoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.playlistItems.getContext(), this.layoutManager.getOrientation());
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_white));
    this.playlistItems.addItemDecoration(dividerItemDecoration);

    this.adapter = new PlaylistItemsAdapter(downloads, player, listener);
    this.playlistItems.setAdapter(this.adapter);


    // The view model is scoped to this fragment and built by a factory keyed on the current user's
    // id. Observing with the view lifecycle owner drops the observer when the view is destroyed,
    // so a recreated view does not get duplicate callbacks.
    this.viewModel = ViewModelProviders.of(this, viewModelFactory.forUser(user.getId())).get(PlaylistViewModel.class);
    this.viewModel.getPlaylists(true)
        .observe(getViewLifecycleOwner(), this::onPlaylistsLoaded);
  }

  // Shows the items of the playlist this fragment was opened for.
  private void onPlaylistsLoaded(List<Playlist> list) {
    // Example: if the loaded list holds playlists with ids 3 and 7 and this fragment was opened
    // for 7, only playlist 7's items reach the adapter; if no id matches, the adapter keeps what
    // it showed before.
    com.annimon.stream.Stream.of(list)
        .filter(this::isCurrentPlaylist)
        .findFirst()
        .ifPresent(this::addItemsToAdapter);
  }


  private boolean isCurrentPlaylist(Playlist playlist) {
    // Matches by id with equals rather than by reference, so a freshly loaded playlist matches the
    // one taken from the arguments.
    return this.playlist.getId().equals(playlist.getId());
  }

  private void addItemsToAdapter(Playlist playlist) {
    this.adapter.setPlaylistItems(playlist, playlist.getItems());
  }

  @Subscribe
  public void onEvent(Player.PlayerStateEvent stateEvent) {
    // Every row is redrawn because any row's play state may have changed; the list only scrolls
    // when the player reports a current item.
    this.adapter.notifyDataSetChanged();
    Player.MediaItem currentItem = this.player.getCurrentItem();
    if (currentItem != null) {
      RecyclerScroller.scrollToId(this.playlistItems, adapter, currentItem.getId());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DownloadService.DownloadEvent event) {
    DownloadService.DownloadItem item;
    // PENDING, ERROR and COMPLETED share one branch by fall-through, and any other status is
    // ignored. An event without an item refreshes the whole list; otherwise only the rows for that
    // asset id are refreshed.
    switch (event.getStatus()) {
      case PENDING:
        //no break
      case ERROR:
        //no break
      case COMPLETED:
        item = event.getItem();
        if (item != null) {
          this.adapter.notifyAssetChanged(item.getId());
        } else {
          this.adapter.notifyDataSetChanged();
        }
        break;
    }
  }

}
