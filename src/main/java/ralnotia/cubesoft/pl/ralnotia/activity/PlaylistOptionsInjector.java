/*
 * Static setters for a PlaylistOptionsActivity's user, downloads and viewModelFactories fields.
 * Each writes its argument unchecked, so the activity sees whatever reference was passed last,
 * null included.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.core.DownloadController;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

public final class PlaylistOptionsInjector {
  public static void injectUser(PlaylistOptionsActivity target, User user) {
    target.user = user;
  }

  public static void injectPlaylistRepository(PlaylistOptionsActivity target,
      DownloadController playlistRepository) {
    target.downloads = playlistRepository;
  }

  public static void injectViewModelFactory(PlaylistOptionsActivity target,
      ViewModelFactory viewModelFactories) {
    target.viewModelFactories = viewModelFactories;
  }
}
