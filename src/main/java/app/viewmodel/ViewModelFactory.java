package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import telvelio.AccountUsersViewModel;
import telvelio.AgreementsViewModel;
import telvelio.ArchiveViewModel;
import telvelio.AssetViewModel;
import telvelio.JsonFileStore;
import telvelio.PlaylistViewModel;

/**
 * Hands out the telvelio view models. Every screen of a user gets the same asset, archive and
 * playlist view models, so a change made through one screen (PlaylistViewModel reloads the other
 * two) is seen by all of them.
 */
public class ViewModelFactory {
    private final APIService api;
    private final JsonFileStore store;
    private final Map<Long, Map<Class<?>, ViewModel>> userModels = new HashMap<>();

    public ViewModelFactory(APIService api, JsonFileStore store) {
        this.api = api;
        this.store = store;
    }

    public ViewModelProvider.Factory create() {
        return serving(Collections.singletonMap(AgreementsViewModel.class, new AgreementsViewModel(api, store)));
    }

    public ViewModelProvider.Factory forAccount(long accountId) {
        return serving(Collections.singletonMap(AccountUsersViewModel.class, new AccountUsersViewModel(api, store, accountId)));
    }

    public ViewModelProvider.Factory forUser(long userId) {
        Map<Class<?>, ViewModel> models = userModels.get(userId);

        if (models == null) {
            AssetViewModel assets = new AssetViewModel(api, store, userId);
            ArchiveViewModel archives = new ArchiveViewModel(api, store, userId);
            PlaylistViewModel playlists = new PlaylistViewModel(api, store, userId, assets, archives);
            // The like helpers call the API only once the default playlist is known.
            playlists.getPlaylists(false);

            models = new HashMap<>();
            models.put(AssetViewModel.class, assets);
            models.put(ArchiveViewModel.class, archives);
            models.put(PlaylistViewModel.class, playlists);
            userModels.put(userId, models);
        }

        return serving(models);
    }

    private static ViewModelProvider.Factory serving(final Map<? extends Class<?>, ? extends ViewModel> models) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                ViewModel model = models.get(modelClass);

                if (model == null) {
                    throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
                }
                return modelClass.cast(model);
            }
        };
    }
}
