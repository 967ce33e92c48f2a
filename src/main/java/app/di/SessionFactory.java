package app.di;

import android.app.Application;

import telvelio.JsonFileStore;

import app.core.ListenerRegistry;
import app.core.SessionStore;
import app.core.ValueListenerRegistry;

import app.download.PlaylistDownloader;

import app.account.AccountService;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for AccountService. It depends on seven upstream providers, and get() resolves every
 * one of them before the module builds AccountServiceImpl.
 */
public final class SessionFactory implements Provider<AccountService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SessionStore> helperProvider;

  private final Provider<JsonFileStore> sessionStoreProvider;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<PlaylistDownloader> storageProvider;

  private final Provider<ListenerRegistry> interceptorProvider;

  private final Provider<ValueListenerRegistry> loggingProvider;

  /**
   * Each provider has a distinct type argument. A misordered argument therefore fails to compile
   * instead of wiring the wrong dependency.
   */
  public SessionFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<SessionStore> helperProvider, Provider<JsonFileStore> sessionStoreProvider,
      Provider<APIService> apiServiceProvider, Provider<PlaylistDownloader> storageProvider,
      Provider<ListenerRegistry> interceptorProvider,
      Provider<ValueListenerRegistry> loggingProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.helperProvider = helperProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.storageProvider = storageProvider;
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public AccountService get() {
    // Java evaluates arguments left to right, so applicationProvider is asked first and
    // loggingProvider last. An exception from any provider aborts the call before provideSession
    // runs.
    return provideInstance(module, applicationProvider.get(), helperProvider.get(), sessionStoreProvider.get(), apiServiceProvider.get(), storageProvider.get(), interceptorProvider.get(), loggingProvider.get());
  }

  public static SessionFactory create(AppModule module, Provider<Application> applicationProvider,
      Provider<SessionStore> helperProvider, Provider<JsonFileStore> sessionStoreProvider,
      Provider<APIService> apiServiceProvider, Provider<PlaylistDownloader> storageProvider,
      Provider<ListenerRegistry> interceptorProvider,
      Provider<ValueListenerRegistry> loggingProvider) {
    return new SessionFactory(module, applicationProvider, helperProvider, sessionStoreProvider, apiServiceProvider, storageProvider, interceptorProvider, loggingProvider);
  }

  public static AccountService provideInstance(AppModule module, Application application,
      SessionStore helper, JsonFileStore sessionStore, APIService apiService,
      PlaylistDownloader storage, ListenerRegistry interceptor,
      ValueListenerRegistry loggingInterceptor) {
    return Preconditions.checkNotNull(module.provideSession(application, helper, sessionStore, apiService, storage, interceptor, loggingInterceptor));
  }
}
