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

  private final Provider<MediaFileCache> cacheProvider;

  private final Provider<EventBus> eventBusProvider;

  public ManagerFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<MediaFileCache> cacheProvider, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DownloadController get() {
    // The module passes the arguments to the DownloadController constructor in the same order.
    // cacheProvider therefore feeds cache, and eventBusProvider feeds eventBus.
    return provideInstance(module, applicationProvider.get(), cacheProvider.get(), eventBusProvider.get());
  }

  public static ManagerFactory create(AppModule module, Provider<Application> applicationProvider,
      Provider<MediaFileCache> cacheProvider, Provider<EventBus> eventBusProvider) {
    return new ManagerFactory(module, applicationProvider, cacheProvider, eventBusProvider);
  }

  public static DownloadController provideInstance(AppModule module, Application application,
      MediaFileCache cache, EventBus eventBus) {
    return Preconditions.checkNotNull(module.provideDownloadController(application, cache, eventBus));
  }
}
