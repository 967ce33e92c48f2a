package app.di;

import app.core.ListenerRegistry;
import app.core.ValueListenerRegistry;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for OkHttpClient. Both listener registries are resolved on each get(), and the client
 * notifies exactly the registry instances it receives here.
 */
public final class HttpClientFactory implements Provider<OkHttpClient> {
  private final AppModule module;

  private final Provider<ListenerRegistry> interceptorAProvider;

  private final Provider<ValueListenerRegistry> interceptorBProvider;

  public HttpClientFactory(AppModule module, Provider<ListenerRegistry> interceptorAProvider,
      Provider<ValueListenerRegistry> interceptorBProvider) {
    this.module = module;
    this.interceptorAProvider = interceptorAProvider;
    this.interceptorBProvider = interceptorBProvider;
  }

  @Override
  public OkHttpClient get() {
    // The request registry is resolved before the response registry. Listeners added to other
    // instances never reach a client built here.
    return provideInstance(module, interceptorAProvider.get(), interceptorBProvider.get());
  }

  public static HttpClientFactory create(AppModule module,
      Provider<ListenerRegistry> interceptorAProvider,
      Provider<ValueListenerRegistry> interceptorBProvider) {
    return new HttpClientFactory(module, interceptorAProvider, interceptorBProvider);
  }

  public static OkHttpClient provideInstance(AppModule module, ListenerRegistry interceptorA,
      ValueListenerRegistry interceptorB) {
    return Preconditions.checkNotNull(module.provideHttpClient(interceptorA, interceptorB));
  }
}
