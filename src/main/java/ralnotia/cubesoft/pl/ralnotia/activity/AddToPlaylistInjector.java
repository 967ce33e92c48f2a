/*
 * Static setters that assign a User and a ViewModelFactory to the matching package-visible fields
 * of an AddToPlaylistActivity, one field per call.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

public final class AddToPlaylistInjector {
  public static void injectUser(AddToPlaylistActivity target, User user) {
    target.user = user;
  }

  public static void injectViewModelFactory(AddToPlaylistActivity target,
      ViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
