package app.di;

import android.app.Application;

import download.PlaylistDownloader;

import p7.a_2;

import y5.b_2;

/**
 * Provider for PlaylistDownloader. Each get() resolves the Application first; provideStorage then
 * constructs a new downloader on every call.
 */
public final class StorageFactory implements a_2<PlaylistDownloader> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public StorageFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlaylistDownloader get() {
    return provideInstance(module, applicationProvider.get());
  }

  public static StorageFactory create(AppModule module, a_2<Application> applicationProvider) {
    return new StorageFactory(module, applicationProvider);
  }

  public static PlaylistDownloader provideInstance(AppModule module, Application application) {
    return b_2.c(module.provideStorage(application));
  }
}
