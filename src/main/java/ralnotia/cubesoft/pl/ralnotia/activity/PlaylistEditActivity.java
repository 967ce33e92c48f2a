/*
 * Screen for naming a new playlist or renaming an existing one; which mode applies depends on
 * whether the launching intent carries a playlist parcel. Saving goes through a per-user
 * PlaylistViewModel. Creation reports back through a callback with the new id. Renaming is
 * followed through the view model's state LiveData and finishes the screen on UPDATED. Both paths
 * hand the playlist id back under the "playlistId" extra, which getPlaylistIdFromIntent reads.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telvelio.PlaylistViewModel.PlaylistState;
import telvelio.PlaylistViewModel.ResultCallback;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import parcel.PlaylistParcel;

import pl.ralnotia.R;

import app.support.StringHelper;

import telvelio.PlaylistViewModel;
import app.viewmodel.ViewModelFactory;

public class PlaylistEditActivity extends BaseActivity {
  /**
   * user and viewModelFactories are read in onCreate right after the injectPlaylistEdit call, so
   * they must be set by then.
   */
  User user;

  ViewModelFactory viewModelFactories;

  @BindView(R.id.title)
  EditText title;

  /**
   * Null in create mode and set by showPlaylist in edit mode; onClickSave and finishWithResult
   * branch on it.
   */
  private Playlist playlist;

  private PlaylistViewModel viewModel;

  /**
   * A null playlist leaves out the extra, which makes onCreate skip showPlaylist and the screen
   * open in create mode.
   */
  public static Intent createIntent(Context context, Playlist playlist) {
    Intent intent = new Intent(context, PlaylistEditActivity.class);
    if (playlist != null) {
      intent.putExtra("playlist", new PlaylistParcel(playlist));
    }
    return intent;
  }

  /**
   * Sets RESULT_OK with the id only while editing an existing playlist. Otherwise the screen
   * finishes with whatever result was set before, which by default is RESULT_CANCELED.
   */
  private void finishWithResult() {
    Intent result = new Intent();
    if (playlist != null) {
      result.putExtra("playlistId", playlist.getId());
      setResult(Activity.RESULT_OK, result);
    }
    finish();
  }

  /**
   * Handles both create and update states. Only UPDATED finishes the screen, because the create
   * path finishes from its own callback in onClickSave; CREATED just hides progress and shows a
   * message.
   */
  private void onSaveStateChanged(PlaylistState state) {
    switch (state) {
      case CREATED:
        setProgress(false);
        showInfoRes(R.string.playlist_created);
        break;
      case CREATING:
        setProgressWithRes(true, R.string.creating);
        break;
      case CREATE_ERROR:
        setProgress(false);
        showError(getString(R.string.error_while_creating_playlists));
        break;
      case UPDATED:
        setProgress(false);
        showInfoRes(R.string.playlist_updated);
        finishWithResult();
        break;
      case UPDATING:
        setProgressWithRes(true, R.string.updating);
        break;
      case UPDATE_ERROR:
        setProgress(false);
        showError(getString(R.string.error_while_updating_playlist));
        break;
    }
  }

  @OnClick(R.id.cancel)
  public void onClickCancel() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @OnClick(R.id.save)
  public void onClickSave() {
    // A name that StringHelper.isEmpty rejects keeps the screen open and moves focus to the field
    // instead of saving.
    String name = title.getText().toString();
    if (StringHelper.isEmpty(name)) {
      showMessageRes(R.string.name_cannot_be_empty, MessageType.WARNING);
      title.requestFocus();
    } else if (playlist == null) {
      // onResult sets RESULT_OK and the new id only when data is non-null. A null id still
      // finishes the screen, but leaves the result as it was.
      viewModel.createPlaylist(name, new ResultCallback<Long>() {
        @Override
        public void onResult(Long data) {
          Intent result = new Intent();
          if (data != null) {
            result.putExtra("playlistId", data);
            setResult(Activity.RESULT_OK, result);
          }
          finish();
        }
      });
    } else {
      // No callback here: the outcome arrives as UPDATING, UPDATED or UPDATE_ERROR through
      // onSaveStateChanged.
      viewModel.renamePlaylist(playlist.getId(), name);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playlist_edit);

    // Views must be bound before showPlaylist below writes to title. Injection must come before
    // user and viewModelFactories are used.
    ButterKnife.bind(this);
    getApp().getComponent().injectPlaylistEdit(this);

    // The view model is scoped to this activity and built for the current user's id, so it
    // survives configuration changes.
    viewModel = ViewModelProviders.of(this, viewModelFactories.forUser(user.getId())).get(PlaylistViewModel.class);
    viewModel.getState().observe(this, (state) -> onSaveStateChanged(state));
    if (getIntent().hasExtra("playlist")) {
      showPlaylist(getIntent().<PlaylistParcel>getParcelableExtra("playlist").getPlaylist());
    }
  }

  public void showPlaylist(Playlist playlist) {
    this.playlist = playlist;
    title.setText(playlist.getName());
  }

  /**
   * Returns null when the extra is absent, which lets callers tell "no id" from an id of 0. For
   * example, an intent with playlistId 42 gives 42L, and one without the extra gives null.
   */
  public static Long getPlaylistIdFromIntent(Intent data) {
    return data.hasExtra("playlistId") ? data.getLongExtra("playlistId", 0L) : null;
  }
}
