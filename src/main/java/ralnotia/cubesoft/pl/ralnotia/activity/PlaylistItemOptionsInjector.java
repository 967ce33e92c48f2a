/*
 * Static setters that store a User, a DownloadController and a ViewModelFactory on a
 * PlaylistItemOptionsActivity. The controller passed as playlistRepository goes into downloads,
 * and the factory goes into the plural field viewModelFactories.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.core.DownloadController;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

public final class PlaylistItemOptionsInjector {
  public static void injectUser(PlaylistItemOptionsActivity target, User user) {
    target.user = user;
  }

  public static void injectPlaylistRepository(PlaylistItemOptionsActivity target,
      DownloadController playlistRepository) {
    target.downloads = playlistRepository;
  }

  public static void injectViewModelFactory(PlaylistItemOptionsActivity target,
      ViewModelFactory viewModelFactories) {
    target.viewModelFactories = viewModelFactories;
  }
}
