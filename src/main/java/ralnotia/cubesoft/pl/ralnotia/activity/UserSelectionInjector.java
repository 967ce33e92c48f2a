/*
 * Static setters that give a UserSelectionActivity its AccountService, Account and
 * ViewModelFactory. The account must be set before onCreate builds the view model, which reads its
 * id.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.account.AccountService;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;

public final class UserSelectionInjector {
  public static void injectRepository(UserSelectionActivity target, AccountService userRepository) {
    target.accountService = userRepository;
  }

  public static void injectAccount(UserSelectionActivity target, Account account) {
    target.account = account;
  }

  public static void injectViewModelFactory(UserSelectionActivity target,
      ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
