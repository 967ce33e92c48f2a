/*
 * Static setters that write a User, a DownloadController and a ViewModelFactory onto an
 * ArchiveOptionsActivity, one field per call. The DownloadController passed as playlistRepository
 * lands in the field downloads.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.core.DownloadController;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

public final class ArchiveOptionsInjector {
  public static void injectUser(ArchiveOptionsActivity target, User user) {
    target.user = user;
  }

  public static void injectPlaylistRepository(ArchiveOptionsActivity target,
      DownloadController playlistRepository) {
    target.downloads = playlistRepository;
  }

  public static void injectViewModelFactory(ArchiveOptionsActivity target,
      ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
