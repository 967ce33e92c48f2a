package app.di;

import telvelio.JsonFileStore;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

import p7.a_2;

import y5.b_2;

/**
 * This class has the same simple name as viewmodel.ViewModelFactory, the type it provides. Inside
 * this file the unqualified name means this class, so that type must always be written fully
 * qualified.
 */
public final class ViewModelFactory implements a_2<viewmodel.ViewModelFactory> {
  private final AppModule module;

  private final a_2<APIService> apiServiceProvider;

  private final a_2<JsonFileStore> sessionStoreProvider;

  public ViewModelFactory(AppModule module, a_2<APIService> apiServiceProvider,
      a_2<JsonFileStore> sessionStoreProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public viewmodel.ViewModelFactory get() {
    return provideInstance(module, apiServiceProvider.get(), sessionStoreProvider.get());
  }

  public static ViewModelFactory create(AppModule module, a_2<APIService> apiServiceProvider,
      a_2<JsonFileStore> sessionStoreProvider) {
    return new ViewModelFactory(module, apiServiceProvider, sessionStoreProvider);
  }

  /**
   * APIService is resolved before JsonFileStore, and both are passed unchanged to
   * provideViewModelFactory.
   */
  public static viewmodel.ViewModelFactory provideInstance(AppModule module, APIService apiService,
      JsonFileStore sessionStore) {
    return b_2.c(module.provideViewModelFactory(apiService, sessionStore));
  }
}
