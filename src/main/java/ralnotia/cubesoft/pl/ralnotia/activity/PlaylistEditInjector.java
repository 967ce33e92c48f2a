/*
 * Static setters that place a User in user and a ViewModelFactory in viewModelFactories on a
 * PlaylistEditActivity, one field per call.
 */
package ralnotia.cubesoft.pl.ralnotia.activity;

import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

public final class PlaylistEditInjector {
  public static void injectUser(PlaylistEditActivity target, User user) {
    target.user = user;
  }

  public static void injectViewModelFactory(PlaylistEditActivity target,
      ViewModelFactory viewModelFactories) {
    target.viewModelFactories = viewModelFactories;
  }
}
