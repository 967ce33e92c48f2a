package app.di;

import android.app.Application;

import app.core.DownloadNotifier;

import p7.a_2;

import y5.b_2;

/**
 * Provider for DownloadNotifier. Each get() resolves the Application first, then constructs a new
 * notifier through provideTaskHandler.
 */
public final class TaskHandlerFactory implements a_2<DownloadNotifier> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public TaskHandlerFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DownloadNotifier get() {
    return provideInstance(module, applicationProvider.get());
  }

  public static TaskHandlerFactory create(AppModule module,
      a_2<Application> applicationProvider) {
    return new TaskHandlerFactory(module, applicationProvider);
  }

  public static DownloadNotifier provideInstance(AppModule module, Application application) {
    return b_2.c(module.provideTaskHandler(application));
  }
}
