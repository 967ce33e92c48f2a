package app.di;

import android.app.Application;

import app.core.DownloadController;
import app.core.MediaFileCache;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for DownloadController. Every get() resolves the Application, the MediaFileCache and
 * the EventBus, in that order.
 */
public final class ManagerFactory implements Provider<DownloadController> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<MediaFileCache> helperProvider;

  private final Provider<EventBus> configProvider;

  public ManagerFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<MediaFileCache> helperProvider, Provider<EventBus> configProvider) {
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

  public static ManagerFactory create(AppModule module, Provider<Application> applicationProvider,
      Provider<MediaFileCache> helperProvider, Provider<EventBus> configProvider) {
    return new ManagerFactory(module, applicationProvider, helperProvider, configProvider);
  }

  public static DownloadController provideInstance(AppModule module, Application application,
      MediaFileCache preferencesHelper, EventBus networkConfig) {
    return Preconditions.checkNotNull(module.provideManager(application, preferencesHelper, networkConfig));
  }
}
