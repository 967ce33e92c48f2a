/*
 * Static setters that write the fragment's package-private user and viewModelFactory fields;
 * onViewCreated reads both to build the view model, so they must be set before then.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.playlists;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

public final class PlaylistsItemsFragmentInjector {
  public static void setUser(PlaylistsItemsFragment fragment, User user) {
    fragment.user = user;
  }
  public static void setViewModelFactory(PlaylistsItemsFragment fragment, ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
