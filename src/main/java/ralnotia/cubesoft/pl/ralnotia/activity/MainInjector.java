/*
 * Four static setters, each writing one argument onto a package-visible MainActivity field with no
 * checks, so a null argument is stored as null. The PlaylistDownloader goes into userSession and
 * the AccountService into accountService.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.account.AccountService;
import app.core.DownloadController;
import app.core.Player;
import app.download.PlaylistDownloader;

/**
 * Field injection for MainActivity. The DownloadController is stored as downloads, and the
 * Player as playerService.
 */
public final class MainInjector {
  public static void injectSettings(MainActivity target, PlaylistDownloader settings) {
    target.userSession = settings;
  }

  public static void injectRepository(MainActivity target, AccountService userRepository) {
    target.accountService = userRepository;
  }

  public static void injectPlaylistRepository(MainActivity target,
      DownloadController playlistRepository) {
    target.downloads = playlistRepository;
  }

  public static void injectSyncRepository(MainActivity target, Player syncRepository) {
    target.playerService = syncRepository;
  }
}
