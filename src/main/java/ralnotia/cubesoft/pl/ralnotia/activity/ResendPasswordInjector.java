/*
 * Static setters that give a ResendPasswordActivity the APIService it sends reset requests through
 * and the ErrorParser it reads failed responses with.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.support.ErrorParser;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

public final class ResendPasswordInjector {
  public static void injectApiService(ResendPasswordActivity target, APIService apiService) {
    target.apiService = apiService;
  }

  public static void injectResponseParser(ResendPasswordActivity target,
      ErrorParser responseParser) {
    target.responseParser = responseParser;
  }
}
