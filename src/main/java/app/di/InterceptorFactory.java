/*
 * Static-only helper that builds an AcceptLanguageInterceptor over the request-listener registry,
 * throwing NullPointerException if AppModule returns null.
 */
package app.di;

import app.core.AcceptLanguageInterceptor;
import app.core.ListenerRegistry;

import dagger.internal.Preconditions;

public final class InterceptorFactory {
  public static AcceptLanguageInterceptor provideInstance(AppModule module,
      ListenerRegistry requestListeners) {
    return Preconditions.checkNotNull(module.provideInterceptor(requestListeners));
  }
}
