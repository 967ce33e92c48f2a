package app.di;

import app.core.AcceptLanguageInterceptor;
import app.core.ListenerRegistry;

import y5.b_2;

/**
 * Static-only helper; it wraps a ListenerRegistry the caller has already resolved in an
 * AcceptLanguageInterceptor.
 */
public final class InterceptorFactory {
  public static AcceptLanguageInterceptor provideInstance(AppModule module,
      ListenerRegistry applicationProperties) {
    return b_2.c(module.provideInterceptor(applicationProperties));
  }
}
