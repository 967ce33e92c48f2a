/*
 * Options sheet for one asset file in a playlist: remove it from the playlist, queue it for
 * download, or close. The launching intent supplies the playlist id and an asset parcel. showAsset
 * fills in the title and hides the download row when the file is already cached. Removal runs
 * through a per-user PlaylistViewModel and its state LiveData; only UPDATED finishes the screen
 * with RESULT_OK.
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

import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import parcel.AssetFileParcel;

import pl.ralnotia.R;

import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

public class PlaylistItemOptionsActivity extends BaseActivity {
  User user;

  ViewModelFactory viewModelFactories;

  DownloadController downloads;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.download_layout)
  View downloadLayout;

  /**
   * Stays 0 when the intent has no asset parcel, because onCreate reads it only inside that
   * branch.
   */
  private long playlistId;

  /**
   * Null until showAsset runs; onClickDownload and onClickRemove dereference it.
   */
  private AssetFile assetFile;

  private PlaylistViewModel viewModel;

  /**
   * Both extras are always written, so intents built here always take the loading branch in
   * onCreate.
   */
  public static Intent createIntent(Context context, long playlistId, AssetFile assetFile) {
    return new Intent(context, PlaylistItemOptionsActivity.class)
        .putExtra("playlistId", playlistId)
        .putExtra("materialItem", new AssetFileParcel(assetFile));
  }

  /**
   * States not listed here, such as the create and delete states, are ignored.
   */
  private void onRemoveStateChanged(PlaylistState state) {
    switch (state) {
      case UPDATED:
        setProgress(false);
        showInfoRes(R.string.deleted_from_playlist);
        setResult(Activity.RESULT_OK);
        finish();
        break;
      case UPDATE_ERROR:
        setProgress(false);
        showError(getString(R.string.error_while_deleting_from_playlist));
        break;
      case UPDATING:
        setProgressWithRes(true, R.string.updating);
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
    // The screen sets RESULT_OK and closes right after enqueueing, rather than waiting on any
    // download state.
    downloads.enqueue(assetFile);
    showInfo(getString(R.string.added_to_download));
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playlist_item_options);

    ButterKnife.bind(this);
    // Injection must come before showAsset below, which calls downloads.isCached.
    getApp().getComponent().injectPlaylistItemOptions(this);

    if (getIntent().hasExtra("materialItem")) {
      showAsset(getIntent().<AssetFileParcel>getParcelableExtra("materialItem").getAssetFile());
      playlistId = getIntent().getLongExtra("playlistId", 0L);
    }

    viewModel = ViewModelProviders.of(this, viewModelFactories.forUser(user.getId())).get(PlaylistViewModel.class);
    viewModel.getState().observe(this, (state) -> onRemoveStateChanged(state));
  }

  public void showAsset(AssetFile assetFile) {
    title.setText(assetFile.getName());

    this.assetFile = assetFile;
    // GONE rather than INVISIBLE, so the row takes no space when the file is already cached.
    downloadLayout.setVisibility(downloads.isCached(assetFile) ? View.GONE : View.VISIBLE);
  }

  @OnClick(R.id.remove)
  public void onClickRemove() {
    viewModel.removeFilesFromPlaylist(playlistId, assetFile.getId());
  }
}
