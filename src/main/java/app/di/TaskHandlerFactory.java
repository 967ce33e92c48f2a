/*
 * Exposes DownloadNotifier creation as a javax.inject Provider; RepositoryFactory takes such a
 * provider to give the Player its notifier.
 */
package app.di;

import android.app.Application;

import app.core.DownloadNotifier;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provider for DownloadNotifier. Each get() resolves the Application first, then constructs a new
 * notifier through provideDownloadNotifier.
 */
public final class TaskHandlerFactory implements Provider<DownloadNotifier> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public TaskHandlerFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DownloadNotifier get() {
    // Resolving a notifier for each get() means the Player and any other consumer receive
    // different DownloadNotifier objects unless a caching provider sits in between.
    return provideInstance(module, applicationProvider.get());
  }

  public static TaskHandlerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new TaskHandlerFactory(module, applicationProvider);
  }

  public static DownloadNotifier provideInstance(AppModule module, Application application) {
    // checkNotNull throws NullPointerException on a null notifier.
    return Preconditions.checkNotNull(module.provideDownloadNotifier(application));
  }
}
