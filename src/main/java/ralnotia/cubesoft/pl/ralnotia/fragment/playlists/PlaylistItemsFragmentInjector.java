/*
 * Static setters that write the fragment's package-private dependency fields directly, one field
 * per setter, with no checks. The values must be in place before onViewCreated, which dereferences
 * user, viewModelFactory, downloads and player, and before onResume, which registers with
 * eventBus. Parameter names differ from field names, so match them by type.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

import app.core.DownloadController;
import app.core.Player;

import org.greenrobot.eventbus.EventBus;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

public final class PlaylistItemsFragmentInjector {
  public static void setUser(PlaylistItemsFragment fragment, User user) {
    fragment.user = user;
  }
  public static void setPlaylistRepository(PlaylistItemsFragment fragment, DownloadController playlistRepository) {
    fragment.downloads = playlistRepository;
  }
  public static void setEventBus(PlaylistItemsFragment fragment, EventBus eventBus) {
    fragment.eventBus = eventBus;
  }
  public static void setPlaylistStore(PlaylistItemsFragment fragment, Player playlistStore) {
    fragment.player = playlistStore;
  }
  public static void setViewModelFactory(PlaylistItemsFragment fragment, ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
