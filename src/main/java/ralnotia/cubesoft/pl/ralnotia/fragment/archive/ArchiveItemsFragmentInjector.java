/*
 * Static setters that fill ArchiveItemsFragment's package-private injected fields, one dependency
 * per method, each by a plain assignment. Parameter names differ from the fields they set:
 * archiveRepository goes into downloads and assetQueue goes into player.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import app.core.DownloadController;
import app.core.Player;

import org.greenrobot.eventbus.EventBus;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

public final class ArchiveItemsFragmentInjector {

  public static void setUser(ArchiveItemsFragment instance, User user) {
    instance.user = user;
  }

  public static void setArchiveRepository(ArchiveItemsFragment instance,
      DownloadController archiveRepository) {
    instance.downloads = archiveRepository;
  }

  public static void setEventBus(ArchiveItemsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setAssetQueue(ArchiveItemsFragment instance, Player assetQueue) {
    instance.player = assetQueue;
  }

  public static void setViewModelFactory(ArchiveItemsFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
