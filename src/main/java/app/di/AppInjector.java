/*
 * Declares the injection entry points for the app's Android classes: one void method per activity,
 * fragment, download service, stop-download receiver and the Application subclass, each taking the
 * instance to be filled. Being an interface, it holds no logic; what each call sets comes from its
 * implementing class. Methods are told apart by name and by a concrete parameter type, so a caller
 * must pick the method for its exact class, and passing another type fails to compile unless it is
 * a subclass.
 */
package app.di;

import ralnotia.cubesoft.pl.ralnotia.activity.AccessCodeActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.AddToPlaylistActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ArchiveOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ChangePasswordActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistEditActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistItemOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistOptionsActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.PrivacyActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.RegisterActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.ResendPasswordActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.StartActivity;
import ralnotia.cubesoft.pl.ralnotia.activity.UserSelectionActivity;
import ralnotia.cubesoft.pl.ralnotia.app.RalnoTiaApplication;
import ralnotia.cubesoft.pl.ralnotia.fragment.MediaPlayerFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.SettingsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchivesItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsHostFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;
import ralnotia.cubesoft.pl.ralnotia.service.StopDownloadReceiver;

public interface AppInjector {

    void injectDownloadService(DownloadService service);

    void injectPrivacy(PrivacyActivity service);

    void injectStopDownloadReceiver(StopDownloadReceiver service);

    void injectSettings(SettingsFragment settingsFragment);

    void injectStart(StartActivity startActivity);

    void injectLogin(LoginActivity loginActivity);

    void injectRegister(RegisterActivity registerActivity);

    void injectResendPassword(ResendPasswordActivity resendPasswordActivity);

    void injectUserSelection(UserSelectionActivity userSelectionActivity);

    void injectAccessCode(AccessCodeActivity accessCodeActivity);

    void injectChangePassword(ChangePasswordActivity changePasswordActivity);

    void injectMain(MainActivity mainActivity);

    /**
     * injectMaterialItems, injectMaterialsItems and injectMaterialFragment take three separate
     * fragment types; the singular and plural names differ by a single letter, so check the
     * parameter type when wiring a new screen.
     */
    void injectMaterialItems(MaterialItemsFragment materialItemsFragment);

    void injectMaterialFragment(MaterialsHostFragment materialFragment);

    void injectMaterialsItems(MaterialsItemsFragment materialItemsFragment);

    /**
     * Same singular and plural pairing as the material methods: injectPlaylistsItems takes
     * PlaylistsItemsFragment, injectPlaylistItems takes PlaylistItemsFragment.
     */
    void injectPlaylistsItems(PlaylistsItemsFragment playlistsItemsFragment);

    void injectPlaylistItems(PlaylistItemsFragment playlistItemsFragment);

    /**
     * injectArchiveItems and injectArchivesItems take different fragment classes, and
     * injectArchives takes the singular ArchiveFragment.
     */
    void injectArchiveItems(ArchiveItemsFragment archiveItemsFragment);

    void injectPlaylists(PlaylistsFragment playlistsFragment);

    void injectArchives(ArchiveFragment archiveFragment);

    void injectArchivesItems(ArchivesItemsFragment archivesItemsFragment);

    void injectMaterialOptions(MaterialOptionsActivity materialOptionsActivity);

    void injectMaterialItemOptions(MaterialItemOptionsActivity materialItemOptionsActivity);

    void injectPlaylistOptions(PlaylistOptionsActivity playlistOptionsActivity);

    void injectPlaylistItemOptions(PlaylistItemOptionsActivity playlistItemOptionsActivity);

    /**
     * Takes the concrete RalnoTiaApplication, whereas AppModule only holds a plain
     * android.app.Application.
     */
    void injectApplication(RalnoTiaApplication ralnoTiaApplication);

    void injectPlaylistEdit(PlaylistEditActivity playlistEditActivity);

    void injectAddToPlaylist(AddToPlaylistActivity addToPlaylistActivity);

    void injectArchiveOptions(ArchiveOptionsActivity archiveOptionsActivity);

    /**
     * Named plain inject rather than with a type suffix; a second inject method for another type
     * would form a Java overload chosen by the argument's static type.
     */
    void inject(MediaPlayerFragment mediaPlayerFragment);
}
