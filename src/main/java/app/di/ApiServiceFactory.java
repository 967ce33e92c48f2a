package app.di;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

import p7.a_2;

import retrofit2.Retrofit;

import y5.b_2;

/**
 * Provider for APIService. Each get() takes a Retrofit from retrofitProvider and creates a new
 * service proxy from it.
 */
public final class ApiServiceFactory implements a_2<APIService> {
  private final AppModule module;

  private final a_2<Retrofit> retrofitProvider;

  public ApiServiceFactory(AppModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public APIService get() {
    return provideInstance(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(AppModule module, a_2<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static APIService provideInstance(AppModule module, Retrofit retrofit) {
    return b_2.c(module.provideApiService(retrofit));
  }
}
