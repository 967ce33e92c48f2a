package app.di;

import android.app.Application;

import telvelio.JsonFileStore;

import app.core.ListenerRegistry;
import app.core.SessionStore;
import app.core.ValueListenerRegistry;

import download.PlaylistDownloader;

import account.AccountService;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

import p7.a_2;

import y5.b_2;

/**
 * Provider for AccountService. It depends on seven upstream providers, and get() resolves every
 * one of them before the module builds AccountServiceImpl.
 */
public final class SessionFactory implements a_2<AccountService> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SessionStore> helperProvider;

  private final a_2<JsonFileStore> sessionStoreProvider;

  private final a_2<APIService> apiServiceProvider;

  private final a_2<PlaylistDownloader> storageProvider;

  private final a_2<ListenerRegistry> interceptorProvider;

  private final a_2<ValueListenerRegistry> loggingProvider;

  /**
   * Each provider has a distinct type argument. A misordered argument therefore fails to compile
   * instead of wiring the wrong dependency.
   */
  public SessionFactory(AppModule module, a_2<Application> applicationProvider,
      a_2<SessionStore> helperProvider, a_2<JsonFileStore> sessionStoreProvider,
      a_2<APIService> apiServiceProvider, a_2<PlaylistDownloader> storageProvider,
      a_2<ListenerRegistry> interceptorProvider,
      a_2<ValueListenerRegistry> loggingProvider) {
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

  public static SessionFactory create(AppModule module, a_2<Application> applicationProvider,
      a_2<SessionStore> helperProvider, a_2<JsonFileStore> sessionStoreProvider,
      a_2<APIService> apiServiceProvider, a_2<PlaylistDownloader> storageProvider,
      a_2<ListenerRegistry> interceptorProvider,
      a_2<ValueListenerRegistry> loggingProvider) {
    return new SessionFactory(module, applicationProvider, helperProvider, sessionStoreProvider, apiServiceProvider, storageProvider, interceptorProvider, loggingProvider);
  }

  public static AccountService provideInstance(AppModule module, Application application,
      SessionStore helper, JsonFileStore sessionStore, APIService apiService,
      PlaylistDownloader storage, ListenerRegistry interceptor,
      ValueListenerRegistry loggingInterceptor) {
    return b_2.c(module.provideSession(application, helper, sessionStore, apiService, storage, interceptor, loggingInterceptor));
  }
}
