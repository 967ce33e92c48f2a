/*
 * Static setters that fill ArchiveFragment's package-private injected fields, one dependency per
 * method, each by a plain assignment. Parameter names differ from the fields they set:
 * archiveRepository goes into downloads and assetQueue goes into player.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import app.core.DownloadController;
import app.core.Player;

import app.download.PlaylistDownloader;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

public final class ArchiveFragmentInjector {

  public static void setDownloader(ArchiveFragment instance, PlaylistDownloader downloader) {
    instance.downloader = downloader;
  }

  public static void setUser(ArchiveFragment instance, User user) {
    instance.user = user;
  }

  public static void setArchiveRepository(ArchiveFragment instance,
      DownloadController archiveRepository) {
    instance.downloads = archiveRepository;
  }

  public static void setAssetQueue(ArchiveFragment instance, Player assetQueue) {
    instance.player = assetQueue;
  }

  public static void setViewModelFactory(ArchiveFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
