/*
 * Exposes PlaylistDownloader creation as a javax.inject Provider; SessionFactory takes such a
 * provider for the AccountService's storage argument.
 */
package app.di;

import android.app.Application;

import app.download.PlaylistDownloader;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for PlaylistDownloader. Each get() resolves the Application first; providePlaylistDownloader then
 * constructs a new downloader on every call.
 */
public final class StorageFactory implements Provider<PlaylistDownloader> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public StorageFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlaylistDownloader get() {
    // When applicationProvider is an ApplicationFactory, every call passes the same Application
    // and only the downloader is new.
    return provideInstance(module, applicationProvider.get());
  }

  public static StorageFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new StorageFactory(module, applicationProvider);
  }

  public static PlaylistDownloader provideInstance(AppModule module, Application application) {
    // checkNotNull throws NullPointerException if the module returns null; the Application
    // argument itself is not checked.
    return Preconditions.checkNotNull(module.providePlaylistDownloader(application));
  }
}
