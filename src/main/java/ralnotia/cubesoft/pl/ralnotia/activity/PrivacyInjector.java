/*
 * Four static setters, each assigning one argument to a package-visible field of a PrivacyActivity
 * and doing nothing else. They hold no state, run no checks and do not depend on each other's
 * order. A null argument leaves the field null, and a repeated call overwrites the earlier value.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.account.AccountService;
import app.support.ErrorParser;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

/**
 * Field injection for PrivacyActivity. The AccountService is stored as accountService, and the
 * ErrorParser as errorParser, beside apiService and viewModelFactories.
 */
public final class PrivacyInjector {
    public static void injectApiService(PrivacyActivity target, APIService apiService) {
        target.apiService = apiService;
    }

    public static void injectRepository(PrivacyActivity target, AccountService repository) {
        target.accountService = repository;
    }

    public static void injectResponseParser(PrivacyActivity target, ErrorParser errorParser) {
        target.errorParser = errorParser;
    }

    public static void injectViewModelFactory(PrivacyActivity target,
                                              ViewModelFactory viewModelFactories) {
        target.viewModelFactories = viewModelFactories;
    }
}
