/*
 * Static setters that fill PlaylistsFragment's package-private downloader, downloads and player
 * fields directly; they must run before the fragment queues any download, since downloadItem and
 * onPlaylistDownload read these fields.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

import app.core.DownloadController;
import app.core.Player;

import app.download.PlaylistDownloader;

public final class PlaylistsFragmentInjector {
  public static void setDownloader(PlaylistsFragment fragment, PlaylistDownloader downloader) {
    fragment.downloader = downloader;
  }

  public static void setPlaylistRepository(PlaylistsFragment fragment, DownloadController playlistRepository) {
    fragment.downloads = playlistRepository;
  }

  public static void setPlaylistStore(PlaylistsFragment fragment, Player playlistStore) {
    fragment.player = playlistStore;
  }
}
