package ralnotia.cubesoft.pl.ralnotia.app;

import app.core.AcceptLanguageInterceptor;
import app.download.PlaylistDownloader;

/**
 * Writes straight into package-private fields of RalnoTiaApplication, so it must stay in that
 * class's package.
 */
public final class ApplicationInjector {
  public static void injectComponent(RalnoTiaApplication instance,
      PlaylistDownloader component) {
    instance.appComponent = component;
  }

  public static void injectServiceComponent(RalnoTiaApplication instance,
      AcceptLanguageInterceptor serviceComponent) {
    instance.serviceComponent = serviceComponent;
  }
}
