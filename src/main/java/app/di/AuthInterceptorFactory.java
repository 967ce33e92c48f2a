package app.di;

import app.core.ListenerRegistry;

import p7.a_2;

import y5.b_2;

/**
 * Supplies the ListenerRegistry that the HTTP client notifies with each outgoing request builder.
 * provideInterceptorA constructs a new registry on every call.
 */
public final class AuthInterceptorFactory implements a_2<ListenerRegistry> {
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
    return b_2.c(module.provideInterceptorA());
  }
}
