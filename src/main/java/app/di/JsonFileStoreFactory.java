/*
 * Dagger Provider for JsonFileStore. get resolves the Application and passes it to
 * AppModule.provideJsonFileStore. checkNotNull makes a null result throw NullPointerException.
 */
package app.di;

import android.app.Application;

import telvelio.JsonFileStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for JsonFileStore. AccountService and viewmodel.ViewModelFactory both take this type,
 * so whether they share one store depends on the provider instance wired to each.
 */
public final class JsonFileStoreFactory implements Provider<JsonFileStore> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public JsonFileStoreFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JsonFileStore get() {
    // No instance is kept here; each call resolves the Application and calls the module again, so
    // any single-instance guarantee must come from the module or a wrapping provider.
    return provideInstance(module, applicationProvider.get());
  }

  public static JsonFileStoreFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new JsonFileStoreFactory(module, applicationProvider);
  }

  /**
   * Static so code building the graph can create a store without a provider instance.
   */
  public static JsonFileStore provideInstance(AppModule module, Application application) {
    return Preconditions.checkNotNull(module.provideJsonFileStore(application));
  }
}
