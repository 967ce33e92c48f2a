/*
 * Wraps AppModule.provideEventBus as a Provider; provideInstance throws NullPointerException if
 * the module returns null.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider with no inputs; provideEventBus constructs a new EventBus on every call.
 */
public final class HelperFactory implements Provider<EventBus> {
  private final AppModule module;

  public HelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // Each call yields a different bus, so subscribers registered on one never receive events
    // posted to another.
    return provideInstance(module);
  }

  public static HelperFactory create(AppModule module) {
    return new HelperFactory(module);
  }

  public static EventBus provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideEventBus());
  }
}
