package app.di;

import okhttp3.OkHttpClient;

import p7.a_2;

import retrofit2.Retrofit;

import y5.b_2;

/**
 * Provider for Retrofit. Each get() resolves an OkHttpClient first, then the module binds it to
 * the fixed base URL.
 */
public final class RetrofitFactory implements a_2<Retrofit> {
  private final AppModule module;

  private final a_2<OkHttpClient> clientProvider;

  public RetrofitFactory(AppModule module, a_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider.get());
  }

  public static RetrofitFactory create(AppModule module, a_2<OkHttpClient> clientProvider) {
    return new RetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideInstance(AppModule module, OkHttpClient client) {
    return b_2.c(module.provideRetrofit(client));
  }
}
