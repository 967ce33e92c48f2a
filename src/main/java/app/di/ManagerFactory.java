package app.di;

import android.app.Application;

import app.core.DownloadController;
import app.core.MediaFileCache;

import playback.PlaybackRegistrar;

import p7.a_2;

import y5.b_2;

/**
 * Provider for DownloadController. Every get() resolves the Application, the MediaFileCache and
 * the PlaybackRegistrar, in that order.
 */
public final class ManagerFactory implements a_2<DownloadController> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<MediaFileCache> helperProvider;

  private final a_2<PlaybackRegistrar> configProvider;

  public ManagerFactory(AppModule module, a_2<Application> applicationProvider,
      a_2<MediaFileCache> helperProvider, a_2<PlaybackRegistrar> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.helperProvider = helperProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DownloadController get() {
    // The module passes the arguments to the DownloadController constructor in the same order.
    // helperProvider therefore feeds preferencesHelper, and configProvider feeds networkConfig.
    return provideInstance(module, applicationProvider.get(), helperProvider.get(), configProvider.get());
  }

  public static ManagerFactory create(AppModule module, a_2<Application> applicationProvider,
      a_2<MediaFileCache> helperProvider, a_2<PlaybackRegistrar> configProvider) {
    return new ManagerFactory(module, applicationProvider, helperProvider, configProvider);
  }

  public static DownloadController provideInstance(AppModule module, Application application,
      MediaFileCache preferencesHelper, PlaybackRegistrar networkConfig) {
    return b_2.c(module.provideManager(application, preferencesHelper, networkConfig));
  }
}
