/*
 * Provides the AccountService by resolving seven dependencies from their providers and handing
 * them to AppModule, which constructs an AccountServiceImpl. The dependencies cover local state
 * (SessionStore and JsonFileStore), the network (APIService, plus the request and response
 * listener registries of the kinds the HTTP client uses) and the PlaylistDownloader.
 * AccountFactory and UserFactory read the Account and User out of the service this builds.
 */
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

public final class SessionFactory implements Provider<AccountService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<JsonFileStore> fileStoreProvider;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<PlaylistDownloader> storageProvider;

  /**
   * For the service and the HTTP client to see the same listeners, these must yield the same
   * instances that HttpClientFactory receives; AuthInterceptorFactory builds a fresh registry on
   * every call.
   */
  private final Provider<ListenerRegistry> requestListenersProvider;

  private final Provider<ValueListenerRegistry> responseListenersProvider;

  public SessionFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<JsonFileStore> fileStoreProvider,
      Provider<APIService> apiServiceProvider, Provider<PlaylistDownloader> storageProvider,
      Provider<ListenerRegistry> requestListenersProvider,
      Provider<ValueListenerRegistry> responseListenersProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.storageProvider = storageProvider;
    this.requestListenersProvider = requestListenersProvider;
    this.responseListenersProvider = responseListenersProvider;
  }

  @Override
  public AccountService get() {
    // Java evaluates arguments left to right, so applicationProvider is asked first and
    // responseListenersProvider last. An exception from any provider aborts the call before
    // provideAccountService runs.
    return provideInstance(module, applicationProvider.get(), sessionStoreProvider.get(), fileStoreProvider.get(), apiServiceProvider.get(), storageProvider.get(), requestListenersProvider.get(), responseListenersProvider.get());
  }

  public static SessionFactory create(AppModule module, Provider<Application> applicationProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<JsonFileStore> fileStoreProvider,
      Provider<APIService> apiServiceProvider, Provider<PlaylistDownloader> storageProvider,
      Provider<ListenerRegistry> requestListenersProvider,
      Provider<ValueListenerRegistry> responseListenersProvider) {
    return new SessionFactory(module, applicationProvider, sessionStoreProvider, fileStoreProvider, apiServiceProvider, storageProvider, requestListenersProvider, responseListenersProvider);
  }

  /**
   * Usable without providers, for callers that already hold every dependency.
   */
  public static AccountService provideInstance(AppModule module, Application application,
      SessionStore sessionStore, JsonFileStore fileStore, APIService apiService,
      PlaylistDownloader storage, ListenerRegistry requestListeners,
      ValueListenerRegistry responseListeners) {
    // AppModule passes all seven values in the same order to the AccountServiceImpl constructor; a
    // null service from the module throws NullPointerException, but null arguments are passed on
    // unchecked.
    return Preconditions.checkNotNull(module.provideAccountService(application, sessionStore, fileStore, apiService, storage, requestListeners, responseListeners));
  }
}
