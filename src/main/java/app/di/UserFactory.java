package app.di;

import account.AccountService;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import y5.b_2;

/**
 * Static-only helper with no provider; the caller passes an AccountService it has already
 * resolved.
 */
public final class UserFactory {
  public static User provideUser(AppModule module, AccountService userViewModel) {
    return b_2.c(module.provideUser(userViewModel));
  }
}
