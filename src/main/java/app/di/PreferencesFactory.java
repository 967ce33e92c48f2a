package app.di;

import android.app.Application;

import app.core.MediaFileCache;

import p7.a_2;

import y5.b_2;

/**
 * Provider for MediaFileCache. Each get() resolves the Application, then constructs a new cache
 * through providePreferences.
 */
public final class PreferencesFactory implements a_2<MediaFileCache> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public PreferencesFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MediaFileCache get() {
    return provideInstance(module, applicationProvider.get());
  }

  public static PreferencesFactory create(AppModule module,
      a_2<Application> applicationProvider) {
    return new PreferencesFactory(module, applicationProvider);
  }

  public static MediaFileCache provideInstance(AppModule module, Application application) {
    return b_2.c(module.providePreferences(application));
  }
}
