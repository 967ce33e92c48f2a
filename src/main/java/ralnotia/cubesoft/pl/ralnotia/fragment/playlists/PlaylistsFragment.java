/*
 * Hosts the playlists screen as a container of child fragments. The list of playlists is added
 * first, and opening a playlist stacks its items fragment on top with a slide animation and a
 * back-stack entry. The fragment implements both child listener interfaces, so the children reach
 * it through getParentFragment(). It turns their requests into activities started for a result,
 * into download queueing through the injected controller, player and downloader, or into
 * back-stack pops.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.DownloadController;
import app.core.Player;
import app.support.MediaQueueBuilder;

import app.download.PlaylistDownloader;

import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistEditActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;

import pl.ralnotia.R;

public class PlaylistsFragment extends BaseFragment implements PlaylistsItemsFragment.PlaylistsListener, PlaylistItemsFragment.PlaylistItemsListener {
  /**
   * Package-private so PlaylistsFragmentInjector can fill them.
   */
  DownloadController downloads;
  Player player;
  PlaylistDownloader downloader;


  public static PlaylistsFragment newInstance() {
    return new PlaylistsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_playlists, container, false);
  }

  @OnClick(R.id.add)
  public void onClickAdd() {
    startActivityForResult(PlaylistEditActivity.createIntent(getContext(), null), Requests.PLAYLIST_CREATE);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getApp().getComponent().injectPlaylists(this);
  }

  /**
   * While the child back stack is non-empty, pops one entry and returns false; returns true only
   * when the playlist list is already at the bottom of the stack.
   */
  @Override public boolean onBackPressed() {
    if (this.getChildFragmentManager().getBackStackEntryCount() > 0) {
      this.getChildFragmentManager().popBackStack();
      return false;
    }
    return true;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // On recreation the child fragment manager restores its own children, so adding the list again
    // here would stack a second copy over it.
    if (savedInstanceState == null) {
      this.showFragment(PlaylistsItemsFragment.newInstance(), false, false);
    }
  }

  private void showFragment(Fragment fragment, boolean storeInBackstack, boolean slide) {
    FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
    if (storeInBackstack) {
      transaction.addToBackStack("playlists");
    }
    if (slide) {
      // Enter slides in from the right; exit, pop-enter and pop-exit all use slide_out_left.
      transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_out_left, R.anim.slide_out_left);
    }
    // Uses add rather than replace, so the list stays underneath the items fragment and reappears
    // when the entry is popped.
    transaction
        .add(R.id.container, fragment)
        .commit();
  }

  @Override public void onPlaylistOpen(Playlist playlist) {
    this.showFragment(PlaylistItemsFragment.newInstance(playlist), true, true);
  }

  @Override public void onPlaylistOptions(Playlist playlist) {
    startActivityForResult(PlaylistOptionsActivity.createIntent(getContext(), playlist), Requests.PLAYLIST_OPTIONS);
  }

  @Override public void onItemOptions(Playlist playlist, AssetFile asset) {
    Intent intent = PlaylistItemOptionsActivity.createIntent(getContext(), playlist.getId(), asset);
    startActivityForResult(intent, Requests.ASSET_OPTIONS);
  }

  @Override public void onItemDownload(Playlist playlist, AssetFile asset) {
    this.downloadItem(playlist, asset);
  }

  @Override public void onBackRequested() {
    this.getChildFragmentManager().popBackStack();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == Requests.PLAYLIST_CREATE && resultCode == Activity.RESULT_OK) {
      PlaylistEditActivity.getPlaylistIdFromIntent(data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void downloadItem(Playlist playlist, AssetFile asset) {
    MediaQueueBuilder.enqueuePlaylist(player, downloads, downloader, playlist, asset);
  }

  /**
   * Queues the whole playlist and confirms with a message; no activity result is involved.
   */
  @Override public void onPlaylistDownload(Playlist playlist) {
    downloads.enqueuePlaylist(playlist);
    this.showMessage(this.getString(R.string.added_to_download));
  }

  /**
   * Request codes passed to startActivityForResult. They must stay distinct so onActivityResult
   * can tell the results apart, and only PLAYLIST_CREATE is checked there.
   */
  static class Requests {
    static final int PLAYLIST_CREATE = 100;
    static final int PLAYLIST_OPTIONS = 101;
    static final int ASSET_OPTIONS = 102;
  }
}
