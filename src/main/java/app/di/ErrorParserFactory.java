/*
 * Dagger Provider for ErrorParser. get resolves a Retrofit and hands it to
 * AppModule.provideErrorParser. checkNotNull turns a null result into a NullPointerException.
 */
package app.di;

import app.support.ErrorParser;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

/**
 * Provider for ErrorParser. Each get() takes a Retrofit from retrofitProvider and hands it to a
 * new ErrorParser.
 */
public final class ErrorParserFactory implements Provider<ErrorParser> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ErrorParserFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ErrorParser get() {
    // Nothing is cached here, so each get asks retrofitProvider again and calls the module again.
    return provideInstance(module, retrofitProvider.get());
  }

  public static ErrorParserFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ErrorParserFactory(module, retrofitProvider);
  }

  public static ErrorParser provideInstance(AppModule module, Retrofit retrofit) {
    // A module that returns null fails here with NullPointerException instead of passing null on
    // to dependents.
    return Preconditions.checkNotNull(module.provideErrorParser(retrofit));
  }
}
