package app.di;

import app.core.ListenerRegistry;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the ListenerRegistry that the HTTP client notifies with each outgoing request builder.
 * provideListenerRegistry constructs a new registry on every call.
 */
public final class AuthInterceptorFactory implements Provider<ListenerRegistry> {
  private final AppModule module;

  public AuthInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ListenerRegistry get() {
    return provideInstance(module);
  }

  public static AuthInterceptorFactory create(AppModule module) {
    return new AuthInterceptorFactory(module);
  }

  public static ListenerRegistry provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideListenerRegistry());
  }
}
