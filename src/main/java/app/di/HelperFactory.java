package app.di;

import playback.PlaybackRegistrar;

import p7.a_2;

import y5.b_2;

/**
 * Provider with no inputs; provideHelper constructs a new PlaybackRegistrar on every call.
 */
public final class HelperFactory implements a_2<PlaybackRegistrar> {
  private final AppModule module;

  public HelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PlaybackRegistrar get() {
    return provideInstance(module);
  }

  public static HelperFactory create(AppModule module) {
    return new HelperFactory(module);
  }

  public static PlaybackRegistrar provideInstance(AppModule module) {
    return b_2.c(module.provideHelper());
  }
}
