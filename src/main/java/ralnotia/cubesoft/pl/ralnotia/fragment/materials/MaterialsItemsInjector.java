/*
 * Static setters that write the user and view model factory fields of MaterialsItemsFragment
 * directly from outside the class, in the same way as the host fragment's injector.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import app.viewmodel.ViewModelFactory;

public final class MaterialsItemsInjector {
    public static void setUser(MaterialsItemsFragment instance, User user) {
        instance.user = user;
    }

    public static void setFactory(MaterialsItemsFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
