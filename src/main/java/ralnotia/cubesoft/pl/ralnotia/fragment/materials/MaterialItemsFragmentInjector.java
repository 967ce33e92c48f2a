/*
 * Assigns each injectable field of MaterialItemsFragment through a static setter, one setter per
 * dependency. The setters write the package-private fields directly, so this class must stay in
 * the same package as the fragment.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import app.core.DownloadController;
import app.core.Player;

import org.greenrobot.eventbus.EventBus;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

public final class MaterialItemsFragmentInjector {

    public static void setDownloads(final MaterialItemsFragment instance, final DownloadController downloads) {
        instance.downloads = downloads;
    }

    public static void setEventBus(final MaterialItemsFragment instance, final EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * Despite its name, this setter fills the fragment's player field.
     */
    public static void setSelection(final MaterialItemsFragment instance, final Player selection) {
        instance.player = selection;
    }

    public static void setUser(final MaterialItemsFragment instance, final User user) {
        instance.user = user;
    }

    public static void setViewModelFactory(final MaterialItemsFragment instance, final ViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }

}
