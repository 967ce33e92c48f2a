/*
 * Dagger Provider for ValueListenerRegistry with no dependencies beyond the module. checkNotNull
 * makes a null registry fail with NullPointerException.
 */
package app.di;

import app.core.ValueListenerRegistry;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the ValueListenerRegistry that receives every response. Its provide method constructs
 * a new registry on every call, so listeners reach the client only through an instance both sides
 * share.
 */
public final class ValueListenerRegistryFactory implements Provider<ValueListenerRegistry> {
  private final AppModule module;

  public ValueListenerRegistryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ValueListenerRegistry get() {
    // Every call goes to the module again; this class holds no instance to hand out twice.
    return provideInstance(module);
  }

  public static ValueListenerRegistryFactory create(AppModule module) {
    return new ValueListenerRegistryFactory(module);
  }

  public static ValueListenerRegistry provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideValueListenerRegistry());
  }
}
