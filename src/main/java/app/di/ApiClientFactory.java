package app.di;

import app.support.ErrorParser;

import p7.a_2;

import retrofit2.Retrofit;

import y5.b_2;

/**
 * Provider for ErrorParser. Each get() takes a Retrofit from retrofitProvider and hands it to a
 * new ErrorParser.
 */
public final class ApiClientFactory implements a_2<ErrorParser> {
  private final AppModule module;

  private final a_2<Retrofit> retrofitProvider;

  public ApiClientFactory(AppModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ErrorParser get() {
    return provideInstance(module, retrofitProvider.get());
  }

  public static ApiClientFactory create(AppModule module, a_2<Retrofit> retrofitProvider) {
    return new ApiClientFactory(module, retrofitProvider);
  }

  public static ErrorParser provideInstance(AppModule module, Retrofit retrofit) {
    return b_2.c(module.provideServiceClient(retrofit));
  }
}
