/*
 * Dagger Provider that resolves an APIService and a JsonFileStore and passes both to
 * AppModule.provideViewModelFactory. checkNotNull turns a null factory into a
 * NullPointerException.
 */
package app.di;

import telvelio.JsonFileStore;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for app.viewmodel.ViewModelFactory; that type is written fully qualified here.
 */
public final class ViewModelFactoryFactory implements Provider<app.viewmodel.ViewModelFactory> {
  private final AppModule module;

  private final Provider<APIService> apiServiceProvider;

  /**
   * Supplies the JsonFileStore that becomes provideViewModelFactory's second argument.
   */
  private final Provider<JsonFileStore> sessionStoreProvider;

  public ViewModelFactoryFactory(AppModule module, Provider<APIService> apiServiceProvider,
      Provider<JsonFileStore> sessionStoreProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public app.viewmodel.ViewModelFactory get() {
    // Both providers are asked on every call and no result is cached, so whether two
    // ViewModelFactory instances share one store depends on the providers passed in.
    return provideInstance(module, apiServiceProvider.get(), sessionStoreProvider.get());
  }

  public static ViewModelFactoryFactory create(AppModule module, Provider<APIService> apiServiceProvider,
      Provider<JsonFileStore> sessionStoreProvider) {
    // Static factory that only wraps the constructor, taking the same module and two providers.
    return new ViewModelFactoryFactory(module, apiServiceProvider, sessionStoreProvider);
  }

  /**
   * APIService is resolved before JsonFileStore, and both are passed unchanged to
   * provideViewModelFactory.
   */
  public static app.viewmodel.ViewModelFactory provideInstance(AppModule module, APIService apiService,
      JsonFileStore sessionStore) {
    return Preconditions.checkNotNull(module.provideViewModelFactory(apiService, sessionStore));
  }
}
