package app.di;

import app.core.ValueListenerRegistry;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the ValueListenerRegistry that receives every response. provideInterceptorB constructs
 * a new registry on every call, so listeners reach the client only through an instance both sides
 * share.
 */
public final class LoggingInterceptorFactory implements Provider<ValueListenerRegistry> {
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
    return Preconditions.checkNotNull(module.provideInterceptorB());
  }
}
