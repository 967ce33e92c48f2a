/*
 * Provider that hands out the Application held by AppModule; each get() returns that same stored
 * object and throws NullPointerException if the module was built with null.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApplicationFactory implements Provider<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  public static Application provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.getApplication());
  }
}
