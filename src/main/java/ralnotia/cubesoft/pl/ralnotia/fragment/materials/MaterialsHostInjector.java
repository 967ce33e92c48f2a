/*
 * Static setters that write each injected field of MaterialsHostFragment directly, so the
 * dependencies can be filled in from outside the class. setSelection assigns the player field.
 * Each setter overwrites its field with no check, so a null argument leaves that field null.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment.materials;

import app.core.DownloadController;
import app.core.Player;
import app.download.PlaylistDownloader;
import app.viewmodel.ViewModelFactory;

import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

public final class MaterialsHostInjector {
    public static void setUser(MaterialsHostFragment instance, User user) {
        instance.user = user;
    }

    public static void setFactory(MaterialsHostFragment instance, ViewModelFactory viewModelFactory) {
        instance.factory = viewModelFactory;
    }

    public static void setFileStorage(MaterialsHostFragment instance, PlaylistDownloader fileStorage) {
        instance.fileStorage = fileStorage;
    }

    public static void setSelection(MaterialsHostFragment instance, Player selection) {
        instance.player = selection;
    }

    public static void setDownloadManager(MaterialsHostFragment instance, DownloadController downloadManager) {
        instance.downloadManager = downloadManager;
    }
}
