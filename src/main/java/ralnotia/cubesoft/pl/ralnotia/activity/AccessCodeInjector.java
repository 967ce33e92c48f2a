/*
 * Static setters that place five dependencies straight onto package-visible fields of an
 * AccessCodeActivity, one field per call. Field and parameter names differ: the PlaylistDownloader
 * goes into analytics and the AccountService into accountService. No setter checks its argument,
 * so a null is stored as null.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.download.PlaylistDownloader;
import app.account.AccountService;
import app.support.ErrorParser;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

public final class AccessCodeInjector {
  public static void injectSettings(AccessCodeActivity target, PlaylistDownloader userSession) {
    target.analytics = userSession;
  }

  public static void injectRepository(AccessCodeActivity target, AccountService promoCodeRepository) {
    target.accountService = promoCodeRepository;
  }

  public static void injectUser(AccessCodeActivity target, User user) {
    target.user = user;
  }

  public static void injectResponseParser(AccessCodeActivity target, ErrorParser errorParser) {
    target.errorParser = errorParser;
  }

  public static void injectViewModelFactory(AccessCodeActivity target, ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
