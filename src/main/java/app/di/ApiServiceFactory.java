/*
 * Builds the APIService for injection: each get() first pulls a Retrofit from the supplied
 * provider, then has AppModule create the service interface from it, rejecting a null result with
 * NullPointerException.
 */
package app.di;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Provider<APIService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public APIService get() {
    // Retrofit is resolved on every call, so whether instances are shared depends on the provider
    // passed in.
    return provideInstance(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static APIService provideInstance(AppModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideApiService(retrofit));
  }
}
