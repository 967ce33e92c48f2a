/*
 * Options sheet for a whole playlist: rename it, download it, delete it, or cancel. The playlist
 * comes from the launching intent's parcel. showPlaylist hides the rename and remove rows for the
 * default playlist. Deletion goes through a per-user PlaylistViewModel, whose state LiveData
 * drives the progress indicator and finishes with RESULT_OK on DELETED. Rename hands off to
 * PlaylistEditActivity and closes this screen at once.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telvelio.PlaylistViewModel.PlaylistState;

import app.core.DownloadController;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import parcel.PlaylistParcel;

import pl.ralnotia.R;

import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

public class PlaylistOptionsActivity extends BaseActivity {
  User user;

  ViewModelFactory viewModelFactories;

  DownloadController downloads;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.remove_view)
  View removeView;

  @BindView(R.id.rename_view)
  View renameView;

  /**
   * Null until showPlaylist runs; onClickDownload and onClickRemove rely on it.
   */
  private Playlist playlist;

  private PlaylistViewModel viewModel;

  public static Intent createIntent(Context context, Playlist playlist) {
    return new Intent(context, PlaylistOptionsActivity.class)
        .putExtra("playlist", new PlaylistParcel(playlist));
  }

  /**
   * Only delete states are handled; create and update states from the same view model are ignored.
   */
  private void onDeleteStateChanged(PlaylistState state) {
    switch (state) {
      case DELETED:
        setProgress(false);
        showInfoRes(R.string.playlist_deleted);
        setResult(Activity.RESULT_OK);
        finish();
        break;
      case DELETING:
        setProgressWithRes(true, R.string.deleting);
        break;
      case DELETE_ERROR:
        setProgress(false);
        showError(getString(R.string.error_while_deleting_playlist));
        break;
    }
  }

  @OnClick(R.id.cancel)
  public void onClickCancel() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @OnClick(R.id.download)
  public void onClickDownload() {
    // Unlike the other actions, this sets no result, so the caller gets the default
    // RESULT_CANCELED.
    downloads.enqueuePlaylist(playlist);
    showInfo(getString(R.string.added_to_download));
    finish();
  }

  @OnClick(R.id.rename)
  public void onClickRename() {
    // The edit screen is started with startActivity, not for a result, so this screen's RESULT_OK
    // only means rename was chosen, not that it succeeded. The playlist is read again from the
    // intent parcel rather than from the playlist field.
    startActivity(PlaylistEditActivity.createIntent(
        this, getIntent().<PlaylistParcel>getParcelableExtra("playlist").getPlaylist()));
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playlist_options);

    ButterKnife.bind(this);
    getApp().getComponent().injectPlaylistOptions(this);

    if (getIntent().hasExtra("playlist")) {
      showPlaylist(getIntent().<PlaylistParcel>getParcelableExtra("playlist").getPlaylist());
    }

    // Built after showPlaylist, because displaying the playlist does not need the view model; only
    // deletion does.
    viewModel = ViewModelProviders.of(this, viewModelFactories.forUser(user.getId())).get(PlaylistViewModel.class);
    viewModel.getState().observe(this, (state) -> onDeleteStateChanged(state));
  }

  public void showPlaylist(Playlist playlist) {
    this.playlist = playlist;
    title.setText(playlist.getName());
    // A default playlist can still be downloaded here, but its rename and remove rows are GONE, so
    // it cannot be renamed or deleted from this screen.
    renameView.setVisibility(playlist.isDefault() ? View.GONE : View.VISIBLE);
    removeView.setVisibility(playlist.isDefault() ? View.GONE : View.VISIBLE);
  }

  @OnClick(R.id.remove)
  public void onClickRemove() {
    viewModel.deletePlaylist(playlist.getId());
  }
}
