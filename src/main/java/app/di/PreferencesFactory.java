/*
 * Exposes MediaFileCache creation as a javax.inject Provider whose only dependency is the
 * Application.
 */
package app.di;

import android.app.Application;

import app.core.MediaFileCache;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for MediaFileCache. Each get() resolves the Application, then constructs a new cache
 * through provideMediaFileCache.
 */
public final class PreferencesFactory implements Provider<MediaFileCache> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public PreferencesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MediaFileCache get() {
    // Callers that need one shared cache must wrap this provider in a caching one, since each
    // get() constructs a new object.
    return provideInstance(module, applicationProvider.get());
  }

  public static PreferencesFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new PreferencesFactory(module, applicationProvider);
  }

  /**
   * The static form lets callers pass an Application directly without a Provider; checkNotNull
   * throws NullPointerException on a null result.
   */
  public static MediaFileCache provideInstance(AppModule module, Application application) {
    return Preconditions.checkNotNull(module.provideMediaFileCache(application));
  }
}
