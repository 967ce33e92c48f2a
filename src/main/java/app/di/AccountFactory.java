/*
 * Static-only: asks AppModule for the AccountService's account and throws NullPointerException
 * when the module returns null.
 */
package app.di;

import app.account.AccountService;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;

import dagger.internal.Preconditions;

public final class AccountFactory {
  public static Account provideAccount(AppModule module, AccountService accountService) {
    return Preconditions.checkNotNull(module.provideAccount(accountService));
  }
}
