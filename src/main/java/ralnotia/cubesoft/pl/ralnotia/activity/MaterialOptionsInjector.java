/*
 * Three static setters that each put one dependency reference onto a MaterialOptionsActivity
 * field. They keep no state of their own and check nothing, and calling one again simply replaces
 * the value it set before.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.core.DownloadController;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

/**
 * Field injection for MaterialOptionsActivity. The DownloadController is stored in
 * downloads, alongside user and viewModelFactory.
 */
public final class MaterialOptionsInjector {
  public static void injectUser(MaterialOptionsActivity target, User user) {
    target.user = user;
  }

  public static void injectPlaylistRepository(MaterialOptionsActivity target,
      DownloadController playlistRepository) {
    target.downloads = playlistRepository;
  }

  public static void injectViewModelFactory(MaterialOptionsActivity target,
      ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
