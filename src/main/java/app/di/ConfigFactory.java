package app.di;

import app.config.Config;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider with no inputs; each get() goes through provideConfig, which constructs a new
 * Config.
 */
public final class ConfigFactory implements Provider<Config> {
  private final AppModule module;

  public ConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Config get() {
    return provideInstance(module);
  }

  public static ConfigFactory create(AppModule module) {
    return new ConfigFactory(module);
  }

  public static Config provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideConfig());
  }
}
