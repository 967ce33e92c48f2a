/*
 * Static-only: asks AppModule for the AccountService's current user and throws
 * NullPointerException when the module returns null.
 */
package app.di;

import app.account.AccountService;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import dagger.internal.Preconditions;

public final class UserFactory {
  public static User provideUser(AppModule module, AccountService accountService) {
    return Preconditions.checkNotNull(module.provideUser(accountService));
  }
}
