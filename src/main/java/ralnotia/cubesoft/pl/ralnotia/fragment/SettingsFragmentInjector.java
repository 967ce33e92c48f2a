package ralnotia.cubesoft.pl.ralnotia.fragment;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

// Field setters used by dependency injection
public final class SettingsFragmentInjector {
	/**
	 * Static setters let the injector fill the package-private fields directly.
	 */
	public static void setViewModelFactory(SettingsFragment instance, ViewModelFactory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

	/**
	 * onCreate reads this right after injection to key the view model factory by account id.
	 */
	public static void setAccount(SettingsFragment instance, Account account) {
		instance.account = account;
	}

	/**
	 * Compared by id to mark the selected user and to ignore clicks on it.
	 */
	public static void setCurrentUser(SettingsFragment instance, User currentUser) {
		instance.currentUser = currentUser;
	}
}
