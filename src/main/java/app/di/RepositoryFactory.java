package app.di;

import android.app.Application;

import app.core.DownloadNotifier;
import app.core.Player;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountService;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for Player; the module returns an ExoPlayerImpl, so callers see only the Player
 * interface.
 */
public final class RepositoryFactory implements Provider<Player> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<EventBus> helperProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AccountService> accountProvider;

  private final Provider<DownloadNotifier> taskProvider;

  public RepositoryFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<EventBus> helperProvider, Provider<OkHttpClient> clientProvider,
      Provider<AccountService> accountProvider, Provider<DownloadNotifier> taskProvider) {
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
      Provider<Application> applicationProvider, Provider<EventBus> helperProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountService> accountProvider,
      Provider<DownloadNotifier> taskProvider) {
    return new RepositoryFactory(module, applicationProvider, helperProvider, clientProvider, accountProvider, taskProvider);
  }

  /**
   * Parameter names follow AppModule.provideRepository: helperProvider supplies networkConfig and
   * taskProvider supplies taskHandler.
   */
  public static Player provideInstance(AppModule module, Application application,
      EventBus networkConfig, OkHttpClient client, AccountService accountViewModel,
      DownloadNotifier taskHandler) {
    return Preconditions.checkNotNull(module.provideRepository(application, networkConfig, client, accountViewModel, taskHandler));
  }
}
