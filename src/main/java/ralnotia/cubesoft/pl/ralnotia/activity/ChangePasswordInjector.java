/*
 * Single static setter that stores an AccountService in a ChangePasswordActivity's accountService
 * field.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.account.AccountService;

public final class ChangePasswordInjector {
  public static void injectRepository(ChangePasswordActivity target, AccountService dataStore) {
    target.accountService = dataStore;
  }
}
