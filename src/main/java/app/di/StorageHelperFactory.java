/*
 * Exposes SessionStore creation as a javax.inject Provider over the Application, for
 * SessionFactory to pass into the AccountService.
 */
package app.di;

import android.app.Application;

import app.core.SessionStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for SessionStore, a different type from the JsonFileStore that JsonFileStoreFactory
 * provides. SessionFactory needs both.
 */
public final class StorageHelperFactory implements Provider<SessionStore> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public StorageHelperFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SessionStore get() {
    // provideSessionStore constructs a new SessionStore each call, so two services built from
    // separate get() calls hold separate store objects.
    return provideInstance(module, applicationProvider.get());
  }

  public static StorageHelperFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new StorageHelperFactory(module, applicationProvider);
  }

  public static SessionStore provideInstance(AppModule module, Application application) {
    // Throws NullPointerException when the module returns null; a null Application is passed
    // through to the constructor.
    return Preconditions.checkNotNull(module.provideSessionStore(application));
  }
}
