/*
 * Provider for Retrofit: each get() resolves an OkHttpClient and has AppModule build Retrofit on
 * it, using the api.url system property or the default base URL.
 */
package app.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class RetrofitFactory implements Provider<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(AppModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // A client is requested from clientProvider on every call.
    return provideInstance(module, clientProvider.get());
  }

  public static RetrofitFactory create(AppModule module, Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideInstance(AppModule module, OkHttpClient client) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(module.provideRetrofit(client));
  }
}
