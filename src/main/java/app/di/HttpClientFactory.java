package app.di;

import app.core.ListenerRegistry;
import app.core.ValueListenerRegistry;

import okhttp3.OkHttpClient;

import p7.a_2;

import y5.b_2;

/**
 * Provider for OkHttpClient. Both listener registries are resolved on each get(), and the client
 * notifies exactly the registry instances it receives here.
 */
public final class HttpClientFactory implements a_2<OkHttpClient> {
  private final AppModule module;

  private final a_2<ListenerRegistry> interceptorAProvider;

  private final a_2<ValueListenerRegistry> interceptorBProvider;

  public HttpClientFactory(AppModule module, a_2<ListenerRegistry> interceptorAProvider,
      a_2<ValueListenerRegistry> interceptorBProvider) {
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
      a_2<ListenerRegistry> interceptorAProvider,
      a_2<ValueListenerRegistry> interceptorBProvider) {
    return new HttpClientFactory(module, interceptorAProvider, interceptorBProvider);
  }

  public static OkHttpClient provideInstance(AppModule module, ListenerRegistry interceptorA,
      ValueListenerRegistry interceptorB) {
    return b_2.c(module.provideHttpClient(interceptorA, interceptorB));
  }
}
