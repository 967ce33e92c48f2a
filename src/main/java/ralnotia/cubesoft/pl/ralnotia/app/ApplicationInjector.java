package ralnotia.cubesoft.pl.ralnotia.app;

import app.core.AcceptLanguageInterceptor;
import app.download.PlaylistDownloader;

/**
 * Writes straight into package-private fields of RalnoTiaApplication, so it must stay in that
 * class's package.
 */
public final class ApplicationInjector {
  public static void injectPlaylistDownloader(RalnoTiaApplication instance,
      PlaylistDownloader playlistDownloader) {
    instance.playlistDownloader = playlistDownloader;
  }

  public static void injectAcceptLanguageInterceptor(RalnoTiaApplication instance,
      AcceptLanguageInterceptor acceptLanguageInterceptor) {
    instance.acceptLanguageInterceptor = acceptLanguageInterceptor;
  }
}
