package app.di;

import android.app.Application;

import telvelio.JsonFileStore;

import p7.a_2;

import y5.b_2;

/**
 * Provider for JsonFileStore. AccountService and viewmodel.ViewModelFactory both take this type,
 * so whether they share one store depends on the provider instance wired to each.
 */
public final class SessionStoreFactory implements a_2<JsonFileStore> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public SessionStoreFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JsonFileStore get() {
    return provideInstance(module, applicationProvider.get());
  }

  public static SessionStoreFactory create(AppModule module,
      a_2<Application> applicationProvider) {
    return new SessionStoreFactory(module, applicationProvider);
  }

  public static JsonFileStore provideInstance(AppModule module, Application application) {
    return b_2.c(module.provideSessionStore(application));
  }
}
