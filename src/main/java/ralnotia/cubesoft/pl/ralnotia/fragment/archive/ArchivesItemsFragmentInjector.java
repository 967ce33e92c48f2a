/*
 * Static setters that fill ArchivesItemsFragment's package-private user and viewModelFactory
 * fields, each by a plain assignment.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.archive;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

public final class ArchivesItemsFragmentInjector {

  public static void setUser(ArchivesItemsFragment instance, User user) {
    instance.user = user;
  }

  public static void setViewModelFactory(ArchivesItemsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
