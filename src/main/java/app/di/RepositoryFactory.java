package app.di;

import android.app.Application;

import app.core.DownloadNotifier;
import app.core.Player;

import playback.PlaybackRegistrar;

import account.AccountService;

import okhttp3.OkHttpClient;

import p7.a_2;

import y5.b_2;

/**
 * Provider for Player; the module returns an ExoPlayerImpl, so callers see only the Player
 * interface.
 */
public final class RepositoryFactory implements a_2<Player> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<PlaybackRegistrar> helperProvider;

  private final a_2<OkHttpClient> clientProvider;

  private final a_2<AccountService> accountProvider;

  private final a_2<DownloadNotifier> taskProvider;

  public RepositoryFactory(AppModule module, a_2<Application> applicationProvider,
      a_2<PlaybackRegistrar> helperProvider, a_2<OkHttpClient> clientProvider,
      a_2<AccountService> accountProvider, a_2<DownloadNotifier> taskProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.helperProvider = helperProvider;
    this.clientProvider = clientProvider;
    this.accountProvider = accountProvider;
    this.taskProvider = taskProvider;
  }

  @Override
  public Player get() {
    // Five providers are resolved left to right. The OkHttpClient and AccountService come through
    // their own providers, so each get() runs their whole chains unless those providers reuse
    // instances.
    return provideInstance(module, applicationProvider.get(), helperProvider.get(), clientProvider.get(), accountProvider.get(), taskProvider.get());
  }

  public static RepositoryFactory create(AppModule module,
      a_2<Application> applicationProvider, a_2<PlaybackRegistrar> helperProvider,
      a_2<OkHttpClient> clientProvider, a_2<AccountService> accountProvider,
      a_2<DownloadNotifier> taskProvider) {
    return new RepositoryFactory(module, applicationProvider, helperProvider, clientProvider, accountProvider, taskProvider);
  }

  /**
   * Parameter names follow AppModule.provideRepository: helperProvider supplies networkConfig and
   * taskProvider supplies taskHandler.
   */
  public static Player provideInstance(AppModule module, Application application,
      PlaybackRegistrar networkConfig, OkHttpClient client, AccountService accountViewModel,
      DownloadNotifier taskHandler) {
    return b_2.c(module.provideRepository(application, networkConfig, client, accountViewModel, taskHandler));
  }
}
