package app.di;

import android.app.Application;

import p7.a_2;

import y5.b_2;

/**
 * Provider with no inputs. get() returns the Application passed to the AppModule constructor, read
 * through its package-private getter.
 */
public final class ApplicationFactory implements a_2<Application> {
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
    return b_2.c(module.getApplication());
  }
}
