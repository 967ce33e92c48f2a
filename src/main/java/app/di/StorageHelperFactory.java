package app.di;

import android.app.Application;

import app.core.SessionStore;

import p7.a_2;

import y5.b_2;

/**
 * Provider for SessionStore, a different type from the JsonFileStore that SessionStoreFactory
 * provides. SessionFactory needs both.
 */
public final class StorageHelperFactory implements a_2<SessionStore> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public StorageHelperFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SessionStore get() {
    return provideInstance(module, applicationProvider.get());
  }

  public static StorageHelperFactory create(AppModule module,
      a_2<Application> applicationProvider) {
    return new StorageHelperFactory(module, applicationProvider);
  }

  public static SessionStore provideInstance(AppModule module, Application application) {
    return b_2.c(module.provideStorageHelper(application));
  }
}
