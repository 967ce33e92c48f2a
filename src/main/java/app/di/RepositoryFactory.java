/*
 * Provides the Player, which AppModule builds as an ExoPlayerImpl, from five dependencies: the
 * Application, an EventBus, the OkHttpClient, the AccountService and a DownloadNotifier. Each
 * get() resolves all five providers in that order and passes them straight to providePlayer, so a
 * failure in any dependency's provider surfaces here before the player is constructed.
 */
package app.di;

import android.app.Application;

import app.core.DownloadNotifier;
import app.core.Player;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountService;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoryFactory implements Provider<Player> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Supplies the AccountService itself, not an Account, so the player receives the service.
   */
  private final Provider<AccountService> accountProvider;

  private final Provider<DownloadNotifier> notifierProvider;

  public RepositoryFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider, Provider<OkHttpClient> clientProvider,
      Provider<AccountService> accountProvider, Provider<DownloadNotifier> notifierProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.clientProvider = clientProvider;
    this.accountProvider = accountProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public Player get() {
    // When eventBusProvider is a plain HelperFactory, the player gets a bus of its own that no
    // other object shares, because provideEventBus builds a new one per call.
    return provideInstance(module, applicationProvider.get(), eventBusProvider.get(), clientProvider.get(), accountProvider.get(), notifierProvider.get());
  }

  public static RepositoryFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<EventBus> eventBusProvider,
      Provider<OkHttpClient> clientProvider, Provider<AccountService> accountProvider,
      Provider<DownloadNotifier> notifierProvider) {
    return new RepositoryFactory(module, applicationProvider, eventBusProvider, clientProvider, accountProvider, notifierProvider);
  }

  /**
   * Parameter names follow AppModule.providePlayer: eventBusProvider supplies eventBus and
   * notifierProvider supplies notifier.
   */
  public static Player provideInstance(AppModule module, Application application,
      EventBus eventBus, OkHttpClient client, AccountService accountService,
      DownloadNotifier notifier) {
    // Returns the ExoPlayerImpl typed as Player; checkNotNull throws NullPointerException if the
    // module returns null.
    return Preconditions.checkNotNull(module.providePlayer(application, eventBus, client, accountService, notifier));
  }
}
