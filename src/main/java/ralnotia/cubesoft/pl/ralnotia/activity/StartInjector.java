/*
 * Single static setter that stores an AccountService in a StartActivity's accountService field.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.account.AccountService;

public final class StartInjector {
  public static void injectRepository(StartActivity target, AccountService accountRepository) {
    target.accountService = accountRepository;
  }
}
