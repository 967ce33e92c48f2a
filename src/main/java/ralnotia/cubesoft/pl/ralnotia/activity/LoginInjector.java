/*
 * Static setters that fill three fields of a LoginActivity: the PlaylistDownloader into
 * userSession, the AccountService into accountService and the ErrorParser into errorMessageParser,
 * one field per call.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.account.AccountService;
import app.download.PlaylistDownloader;
import app.support.ErrorParser;

public final class LoginInjector {
  public static void injectSettings(LoginActivity target, PlaylistDownloader userSession) {
    target.userSession = userSession;
  }

  public static void injectRepository(LoginActivity target, AccountService accountService) {
    target.accountService = accountService;
  }

  public static void injectResponseParser(LoginActivity target, ErrorParser errorParser) {
    target.errorMessageParser = errorParser;
  }
}
