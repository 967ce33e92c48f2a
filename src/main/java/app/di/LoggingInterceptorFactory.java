package app.di;

import app.core.ValueListenerRegistry;

import p7.a_2;

import y5.b_2;

/**
 * Supplies the ValueListenerRegistry that receives every response. provideInterceptorB constructs
 * a new registry on every call, so listeners reach the client only through an instance both sides
 * share.
 */
public final class LoggingInterceptorFactory implements a_2<ValueListenerRegistry> {
  private final AppModule module;

  public LoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ValueListenerRegistry get() {
    return provideInstance(module);
  }

  public static LoggingInterceptorFactory create(AppModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static ValueListenerRegistry provideInstance(AppModule module) {
    return b_2.c(module.provideInterceptorB());
  }
}
