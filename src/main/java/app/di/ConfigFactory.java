package app.di;

import settings.Settings;

import p7.a_2;

import y5.b_2;

/**
 * Provider with no inputs; each get() goes through provideSettings, which constructs a new
 * Settings.
 */
public final class ConfigFactory implements a_2<Settings> {
  private final AppModule module;

  public ConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Settings get() {
    return provideInstance(module);
  }

  public static ConfigFactory create(AppModule module) {
    return new ConfigFactory(module);
  }

  public static Settings provideInstance(AppModule module) {
    return b_2.c(module.provideSettings());
  }
}
