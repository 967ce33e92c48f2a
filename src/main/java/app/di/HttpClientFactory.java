/*
 * Builds the OkHttpClient for injection from a request-listener registry and a response-listener
 * registry, each resolved from its own provider on every get(). AppModule wires the first into a
 * hook that lets listeners edit outgoing requests and the second into a hook that reports received
 * responses.
 */
package app.di;

import app.core.ListenerRegistry;
import app.core.ValueListenerRegistry;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class HttpClientFactory implements Provider<OkHttpClient> {
  private final AppModule module;

  private final Provider<ListenerRegistry> requestListenersProvider;

  private final Provider<ValueListenerRegistry> responseListenersProvider;

  public HttpClientFactory(AppModule module, Provider<ListenerRegistry> requestListenersProvider,
      Provider<ValueListenerRegistry> responseListenersProvider) {
    this.module = module;
    this.requestListenersProvider = requestListenersProvider;
    this.responseListenersProvider = responseListenersProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both registries are resolved before the client is built, request side first.
    return provideInstance(module, requestListenersProvider.get(), responseListenersProvider.get());
  }

  public static HttpClientFactory create(AppModule module,
      Provider<ListenerRegistry> requestListenersProvider,
      Provider<ValueListenerRegistry> responseListenersProvider) {
    return new HttpClientFactory(module, requestListenersProvider, responseListenersProvider);
  }

  public static OkHttpClient provideInstance(AppModule module, ListenerRegistry requestListeners,
      ValueListenerRegistry responseListeners) {
    // checkNotNull throws NullPointerException if ApiFactory returns no client.
    return Preconditions.checkNotNull(module.provideHttpClient(requestListeners, responseListeners));
  }
}
