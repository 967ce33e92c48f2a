/*
 * Three static setters that assign their second argument straight to a package-visible field of
 * the given MaterialItemOptionsActivity, with no null checks and no other effect. A later call for
 * the same field overwrites the earlier value.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.core.DownloadController;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

/**
 * Field injection for MaterialItemOptionsActivity. The DownloadController is stored in
 * downloads, alongside user and viewModelFactory.
 */
public final class MaterialItemOptionsInjector {
  public static void injectUser(MaterialItemOptionsActivity target, User user) {
    target.user = user;
  }

  public static void injectPlaylistRepository(MaterialItemOptionsActivity target,
      DownloadController playlistRepository) {
    target.downloads = playlistRepository;
  }

  public static void injectViewModelFactory(MaterialItemOptionsActivity target,
      ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
