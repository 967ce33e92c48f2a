/*
 * Builds and hands out the app's object graph: a Builder takes an AppModule, the component turns
 * each module factory into a cached provider, and per-screen inject methods copy the resulting
 * objects into activities, fragments, a service, a receiver and the Application through their
 * injector classes. initialize wires the providers in a fixed order, because each later factory
 * receives provider fields that earlier lines have already set. No service object is built until
 * some get() call asks for it. After that, each provider returns the same object for the life of
 * the component. User, Account and AcceptLanguageInterceptor are not cached, and each injection
 * that needs one derives it again.
 */
package ralnotia.cubesoft.pl.ralnotia.app;

import android.app.Application;

import app.account.AccountService;
import app.config.Config;
import app.core.AcceptLanguageInterceptor;
import app.core.DownloadController;
import app.core.DownloadNotifier;
import app.core.ListenerRegistry;
import app.core.MediaFileCache;
import app.core.Player;
import app.core.SessionStore;
import app.core.ValueListenerRegistry;
import app.di.AccountFactory;
import app.di.ErrorParserFactory;
import app.di.ApiServiceFactory;
import app.di.ApplicationFactory;
import app.di.AppInjector;
import app.di.AppModule;
import app.di.AuthInterceptorFactory;
import app.di.ConfigFactory;
import app.di.HelperFactory;
import app.di.HttpClientFactory;
import app.di.InterceptorFactory;
import app.di.ValueListenerRegistryFactory;
import app.di.ManagerFactory;
import app.di.PreferencesFactory;
import app.di.RepositoryFactory;
import app.di.RetrofitFactory;
import app.di.SessionFactory;
import app.di.JsonFileStoreFactory;
import app.di.StorageFactory;
import app.di.StorageHelperFactory;
import app.di.TaskHandlerFactory;
import app.di.UserFactory;
import app.di.ViewModelFactoryFactory;
import app.download.PlaylistDownloader;
import org.greenrobot.eventbus.EventBus;
import app.support.ErrorParser;
import telvelio.JsonFileStore;
import app.viewmodel.ViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ralnotia.cubesoft.pl.ralnotia.activity.AccessCodeInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.AddToPlaylistInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.ArchiveOptionsInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.ChangePasswordInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.LoginInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.MainInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialItemOptionsInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.MaterialOptionsInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistEditInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistItemOptionsInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.PlaylistOptionsInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.PrivacyInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.ResendPasswordInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.StartInjector;
import ralnotia.cubesoft.pl.ralnotia.activity.UserSelectionInjector;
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
import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.fragment.MediaPlayerFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.MediaPlayerFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.SettingsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.SettingsFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchiveItemsFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchivesItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.archive.ArchivesItemsFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialItemsFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsHostFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsHostInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.materials.MaterialsItemsInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistItemsFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsItemsFragment;
import ralnotia.cubesoft.pl.ralnotia.fragment.playlists.PlaylistsItemsFragmentInjector;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadServiceInjector;
import ralnotia.cubesoft.pl.ralnotia.service.StopDownloadReceiver;
import ralnotia.cubesoft.pl.ralnotia.service.StopReceiverInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Exposes only the static builder entry point; callers get an AppInjector and never the
 * implementation type, because ApplicationComponentImpl is private.
 */
public final class DaggerApplicationComponent {
  /**
   * Returns a new Builder on every call, so separate calls can produce independent components,
   * each with its own set of cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * One instance owns one cached copy of every provided service; two instances of this class would
   * build two of each.
   */
  private static final class ApplicationComponentImpl implements AppInjector {
    private final AppModule appModule;

    private final ApplicationComponentImpl self = this;

    /**
     * Every provider field below is assigned once in initialize and wraps a module factory in
     * DoubleCheck, so the first get() builds the value and later calls return that same object.
     * This one is built by StorageFactory from the Application.
     */
    private Provider<PlaylistDownloader> downloaderProvider;

    /**
     * Built by AuthInterceptorFactory from the module alone; the same object is handed to
     * HttpClientFactory, SessionFactory and, through getAcceptLanguageInterceptor,
     * InterceptorFactory.
     */
    private Provider<ListenerRegistry> listenerRegistryProvider;

    /**
     * Shared by the OkHttpClient and AccountService factories.
     */
    private Provider<ValueListenerRegistry> valueListenerRegistryProvider;

    /**
     * Shared by AccountService and ViewModelFactory, so both work on one JsonFileStore object.
     */
    private Provider<JsonFileStore> fileStoreProvider;

    private Provider<Retrofit> retrofitProvider;

    /**
     * The same client feeds Retrofit and Player, and is also set directly on DownloadService.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Built from Retrofit; used by AccountService and ViewModelFactory, and injected raw into
     * PrivacyActivity and ResendPasswordActivity.
     */
    private Provider<APIService> apiServiceProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Built by RepositoryFactory; the fragments receive this one object under several slot names,
     * such as playlist store, asset queue, selection and player manager.
     */
    private Provider<Player> playerProvider;

    /**
     * Built by HelperFactory from the module alone; Player, DownloadController, DownloadService
     * and several fragments all receive this single bus.
     */
    private Provider<EventBus> eventBusProvider;

    /**
     * Built by TaskHandlerFactory; shared by Player and DownloadService.
     */
    private Provider<DownloadNotifier> downloadNotifierProvider;

    /**
     * Built by SessionFactory; it has the widest set of inputs. A first get() builds seven
     * providers' objects directly, plus Retrofit and OkHttpClient through the APIService chain.
     */
    private Provider<AccountService> accountServiceProvider;

    /**
     * Built by ConfigFactory from the module alone; DownloadService and StopDownloadReceiver both
     * get it through their setController slots.
     */
    private Provider<Config> configProvider;

    /**
     * Built by ApplicationFactory; eight other factories take this provider.
     */
    private Provider<Application> applicationProvider;

    /**
     * Built from the same Retrofit as the APIService.
     */
    private Provider<ErrorParser> errorParserProvider;

    /**
     * Built by ManagerFactory; screens receive it under slot names such as playlist repository,
     * archive repository, download manager and downloads.
     */
    private Provider<DownloadController> downloadControllerProvider;

    /**
     * Built by StorageHelperFactory; AccountService is its only consumer in this graph.
     */
    private Provider<SessionStore> sessionStoreProvider;

    /**
     * Built by PreferencesFactory; DownloadController is its only consumer in this graph.
     */
    private Provider<MediaFileCache> mediaFileCacheProvider;

    /**
     * Only assigns fields, and every factory gets provider references rather than built objects,
     * so the graph is wired in one pass while construction waits for the first get(). Java passes
     * a field's current value, so any provider passed on a line must be assigned above it;
     * otherwise that factory would receive null. Example: okHttpClientProvider takes
     * listenerRegistryProvider and valueListenerRegistryProvider, and both are set earlier in this
     * method.
     */
    private void initialize(final AppModule appModuleParam) {
      // Must come first, because eight later factories take applicationProvider.
      this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
      this.downloaderProvider = DoubleCheck.provider(StorageFactory.create(appModuleParam, applicationProvider));
      this.listenerRegistryProvider = DoubleCheck.provider(AuthInterceptorFactory.create(appModuleParam));
      this.sessionStoreProvider = DoubleCheck.provider(StorageHelperFactory.create(appModuleParam, applicationProvider));
      this.fileStoreProvider = DoubleCheck.provider(JsonFileStoreFactory.create(appModuleParam, applicationProvider));
      this.valueListenerRegistryProvider = DoubleCheck.provider(ValueListenerRegistryFactory.create(appModuleParam));
      this.okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(appModuleParam, listenerRegistryProvider, valueListenerRegistryProvider));
      // Retrofit, then APIService, then ErrorParser: each of these factories takes
      // retrofitProvider or the provider set just before it.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(appModuleParam, okHttpClientProvider));
      this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(appModuleParam, retrofitProvider));
      // Placed after all seven providers it takes; playerProvider further down depends on it in
      // turn.
      this.accountServiceProvider = DoubleCheck.provider(SessionFactory.create(appModuleParam, applicationProvider, sessionStoreProvider, fileStoreProvider, apiServiceProvider, downloaderProvider, listenerRegistryProvider, valueListenerRegistryProvider));
      this.errorParserProvider = DoubleCheck.provider(ErrorParserFactory.create(appModuleParam, retrofitProvider));
      // Needs APIService and JsonFileStore but not AccountService, so building it leaves
      // AccountService unbuilt.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryFactory.create(appModuleParam, apiServiceProvider, fileStoreProvider));
      this.eventBusProvider = DoubleCheck.provider(HelperFactory.create(appModuleParam));
      this.downloadNotifierProvider = DoubleCheck.provider(TaskHandlerFactory.create(appModuleParam, applicationProvider));
      // Sits after accountServiceProvider and downloadNotifierProvider, which it takes. A first
      // get() on it can build the network stack, AccountService, EventBus and DownloadNotifier in
      // one go.
      this.playerProvider = DoubleCheck.provider(RepositoryFactory.create(appModuleParam, applicationProvider, eventBusProvider, okHttpClientProvider, accountServiceProvider, downloadNotifierProvider));
      this.mediaFileCacheProvider = DoubleCheck.provider(PreferencesFactory.create(appModuleParam, applicationProvider));
      // Takes mediaFileCacheProvider and eventBusProvider, so both must be assigned
      // before this line.
      this.downloadControllerProvider = DoubleCheck.provider(ManagerFactory.create(appModuleParam, applicationProvider, mediaFileCacheProvider, eventBusProvider));
      // Takes no other provider, so it could sit anywhere in this method.
      this.configProvider = DoubleCheck.provider(ConfigFactory.create(appModuleParam));
    }

    /**
     * Only AccountService is set; a first get() here builds that service's whole dependency chain
     * unless an earlier injection already did.
     */
    private ChangePasswordActivity injectChangePasswordActivity(
        ChangePasswordActivity instance) {
      ChangePasswordInjector.injectRepository(instance, accountServiceProvider.get());
      return instance;
    }

    /**
     * Sets five fields. getUser runs on each injection of this fragment, so the User is derived
     * from the AccountService again rather than reused from an earlier screen.
     */
    private PlaylistItemsFragment injectPlaylistItemsFragment(
        PlaylistItemsFragment instance) {
      PlaylistItemsFragmentInjector.setPlaylistRepository(instance, downloadControllerProvider.get());
      PlaylistItemsFragmentInjector.setPlaylistStore(instance, playerProvider.get());
      PlaylistItemsFragmentInjector.setEventBus(instance, eventBusProvider.get());
      PlaylistItemsFragmentInjector.setUser(instance, getUser());
      PlaylistItemsFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The service shares the component's OkHttpClient, which is the same object Retrofit and
     * Player were built from.
     */
    private DownloadService injectDownloadService2(DownloadService instance) {
      DownloadServiceInjector.setHttpClient(instance, okHttpClientProvider.get());
      DownloadServiceInjector.setNotifier(instance, downloadNotifierProvider.get());
      DownloadServiceInjector.setEventBus(instance, eventBusProvider.get());
      // The setController slot receives the Config object, the same one StopDownloadReceiver gets.
      DownloadServiceInjector.setController(instance, configProvider.get());
      return instance;
    }

    /**
     * Receives the set shared by the options activities: the DownloadController singleton, a
     * freshly derived User and the shared ViewModelFactory.
     */
    private PlaylistItemOptionsActivity injectPlaylistItemOptionsActivity(
        PlaylistItemOptionsActivity instance) {
      PlaylistItemOptionsInjector.injectPlaylistRepository(instance, downloadControllerProvider.get());
      PlaylistItemOptionsInjector.injectUser(instance, getUser());
      PlaylistItemOptionsInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Its asset queue slot holds the Player singleton, the same object the playlist and material
     * fragments receive under other names.
     */
    private ArchiveItemsFragment injectArchiveItemsFragment(ArchiveItemsFragment instance) {
      ArchiveItemsFragmentInjector.setArchiveRepository(instance, downloadControllerProvider.get());
      ArchiveItemsFragmentInjector.setAssetQueue(instance, playerProvider.get());
      ArchiveItemsFragmentInjector.setEventBus(instance, eventBusProvider.get());
      ArchiveItemsFragmentInjector.setUser(instance, getUser());
      ArchiveItemsFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The file storage slot receives the PlaylistDownloader singleton, the same object stored on the
     * application as playlistDownloader.
     */
    private MaterialsHostFragment injectMaterialFragment2(MaterialsHostFragment instance) {
      MaterialsHostInjector.setSelection(instance, playerProvider.get());
      MaterialsHostInjector.setDownloadManager(instance, downloadControllerProvider.get());
      MaterialsHostInjector.setFileStorage(instance, downloaderProvider.get());
      MaterialsHostInjector.setUser(instance, getUser());
      MaterialsHostInjector.setFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The settings slot receives the PlaylistDownloader; that object also goes to the login and
     * access code screens, the archive, playlists and materials host fragments, and the
     * application field.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainInjector.injectRepository(instance, accountServiceProvider.get());
      MainInjector.injectPlaylistRepository(instance, downloadControllerProvider.get());
      MainInjector.injectSyncRepository(instance, playerProvider.get());
      MainInjector.injectSettings(instance, downloaderProvider.get());
      return instance;
    }

    /**
     * Same three dependencies as the other options activities.
     */
    private PlaylistOptionsActivity injectPlaylistOptionsActivity(PlaylistOptionsActivity instance) {
      PlaylistOptionsInjector.injectPlaylistRepository(instance, downloadControllerProvider.get());
      PlaylistOptionsInjector.injectUser(instance, getUser());
      PlaylistOptionsInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Gets the raw APIService together with the ErrorParser; both were built from the same
     * Retrofit instance.
     */
    private PrivacyActivity injectPrivacyActivity(PrivacyActivity instance) {
      PrivacyInjector.injectApiService(instance, apiServiceProvider.get());
      PrivacyInjector.injectRepository(instance, accountServiceProvider.get());
      PrivacyInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      PrivacyInjector.injectResponseParser(instance, errorParserProvider.get());
      return instance;
    }

    /**
     * Needs only a User and the ViewModelFactory, so a first injection builds just AccountService
     * and the APIService/JsonFileStore chain behind them.
     */
    private ArchivesItemsFragment injectArchivesItemsFragment(ArchivesItemsFragment instance) {
      ArchivesItemsFragmentInjector.setUser(instance, getUser());
      ArchivesItemsFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Only the Config is set, and getting it builds nothing else, since ConfigFactory takes no
     * providers.
     */
    private StopDownloadReceiver injectStopDownloadReceiver2(StopDownloadReceiver instance) {
      StopReceiverInjector.setController(instance, configProvider.get());
      return instance;
    }

    /**
     * AccountService's get() here builds it along with SessionStore, JsonFileStore,
     * ValueListenerRegistry and the APIService chain, unless an earlier injection already has.
     * Application injection alone builds only the PlaylistDownloader and ListenerRegistry.
     */
    private StartActivity injectStartActivity(StartActivity instance) {
      StartInjector.injectRepository(instance, accountServiceProvider.get());
      return instance;
    }

    private MaterialOptionsActivity injectMaterialOptionsActivity(MaterialOptionsActivity instance) {
      MaterialOptionsInjector.injectPlaylistRepository(instance, downloadControllerProvider.get());
      MaterialOptionsInjector.injectUser(instance, getUser());
      MaterialOptionsInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Receives an Account as well as a User; getAccount and getUser each call
     * accountServiceProvider.get(), which returns the same AccountService both times.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      SettingsFragmentInjector.setAccount(instance, getAccount());
      SettingsFragmentInjector.setCurrentUser(instance, getUser());
      return instance;
    }

    /**
     * Runs from Application.onCreate, so the PlaylistDownloader, the Application it needs, and the
     * ListenerRegistry behind getAcceptLanguageInterceptor are built at app start, not on first
     * screen.
     */
    private RalnoTiaApplication injectRalnoTiaApplication(RalnoTiaApplication instance) {
      ApplicationInjector.injectPlaylistDownloader(instance, downloaderProvider.get());
      ApplicationInjector.injectAcceptLanguageInterceptor(instance, getAcceptLanguageInterceptor());
      return instance;
    }

    /**
     * Needs only a User and the ViewModelFactory, like ArchivesItemsFragment.
     */
    private MaterialsItemsFragment injectMaterialsItemsFragment(
        MaterialsItemsFragment instance) {
      MaterialsItemsInjector.setUser(instance, getUser());
      MaterialsItemsInjector.setFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private AddToPlaylistActivity injectAddToPlaylistActivity(AddToPlaylistActivity instance) {
      AddToPlaylistInjector.injectUser(instance, getUser());
      AddToPlaylistInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Sets the same five kinds of dependency as the archive and playlist item fragments, under its
     * own slot names.
     */
    private MaterialItemsFragment injectMaterialItemsFragment(MaterialItemsFragment instance) {
      MaterialItemsFragmentInjector.setDownloads(instance, downloadControllerProvider.get());
      MaterialItemsFragmentInjector.setSelection(instance, playerProvider.get());
      MaterialItemsFragmentInjector.setEventBus(instance, eventBusProvider.get());
      MaterialItemsFragmentInjector.setUser(instance, getUser());
      MaterialItemsFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private MaterialItemOptionsActivity injectMaterialItemOptionsActivity(
        MaterialItemOptionsActivity instance) {
      MaterialItemOptionsInjector.injectPlaylistRepository(instance, downloadControllerProvider.get());
      MaterialItemOptionsInjector.injectUser(instance, getUser());
      MaterialItemOptionsInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Sets five dependencies, the most of any activity injected here; the PlaylistDownloader goes
     * into its settings slot.
     */
    private AccessCodeActivity injectAccessCodeActivity(AccessCodeActivity instance) {
      AccessCodeInjector.injectRepository(instance, accountServiceProvider.get());
      AccessCodeInjector.injectUser(instance, getUser());
      AccessCodeInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AccessCodeInjector.injectSettings(instance, downloaderProvider.get());
      AccessCodeInjector.injectResponseParser(instance, errorParserProvider.get());
      return instance;
    }

    /**
     * Gets AccountService, ErrorParser and the PlaylistDownloader, but no User or
     * ViewModelFactory, so UserFactory is not called for this screen.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginInjector.injectRepository(instance, accountServiceProvider.get());
      LoginInjector.injectResponseParser(instance, errorParserProvider.get());
      LoginInjector.injectSettings(instance, downloaderProvider.get());
      return instance;
    }

    /**
     * setDownloader receives the PlaylistDownloader, the same object MaterialsHostFragment gets as
     * file storage.
     */
    private ArchiveFragment injectArchiveFragment2(ArchiveFragment instance) {
      ArchiveFragmentInjector.setAssetQueue(instance, playerProvider.get());
      ArchiveFragmentInjector.setArchiveRepository(instance, downloadControllerProvider.get());
      ArchiveFragmentInjector.setDownloader(instance, downloaderProvider.get());
      ArchiveFragmentInjector.setUser(instance, getUser());
      ArchiveFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private PlaylistsItemsFragment injectPlaylistsItemsFragment(
        PlaylistsItemsFragment instance) {
      PlaylistsItemsFragmentInjector.setUser(instance, getUser());
      PlaylistsItemsFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private ArchiveOptionsActivity injectArchiveOptionsActivity(
        ArchiveOptionsActivity instance) {
      ArchiveOptionsInjector.injectPlaylistRepository(instance, downloadControllerProvider.get());
      ArchiveOptionsInjector.injectUser(instance, getUser());
      ArchiveOptionsInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Works only through APIService and ErrorParser and never calls getUser, so injecting it does
     * not build AccountService.
     */
    private ResendPasswordActivity injectResendPasswordActivity(
        ResendPasswordActivity instance) {
      ResendPasswordInjector.injectApiService(instance, apiServiceProvider.get());
      ResendPasswordInjector.injectResponseParser(instance, errorParserProvider.get());
      return instance;
    }

    /**
     * Receives the same Player and EventBus objects as the list fragments and DownloadService.
     */
    private MediaPlayerFragment injectMediaPlayerFragment(MediaPlayerFragment instance) {
      MediaPlayerFragmentInjector.setPlayerManager(instance, playerProvider.get());
      MediaPlayerFragmentInjector.setEventBus(instance, eventBusProvider.get());
      return instance;
    }

    private PlaylistEditActivity injectPlaylistEditActivity(PlaylistEditActivity instance) {
      PlaylistEditInjector.injectUser(instance, getUser());
      PlaylistEditInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Unlike its sibling list fragments it sets no User or ViewModelFactory, so UserFactory is not
     * called. playerProvider.get() still builds AccountService on first use, because Player
     * depends on it.
     */
    private PlaylistsFragment injectPlaylistsFragment(PlaylistsFragment instance) {
      PlaylistsFragmentInjector.setPlaylistStore(instance, playerProvider.get());
      PlaylistsFragmentInjector.setPlaylistRepository(instance, downloadControllerProvider.get());
      PlaylistsFragmentInjector.setDownloader(instance, downloaderProvider.get());
      return instance;
    }

    /**
     * Gets the Account but no User, unlike SettingsFragment, which gets both.
     */
    private UserSelectionActivity injectUserSelectionActivity(UserSelectionActivity instance) {
      UserSelectionInjector.injectRepository(instance, accountServiceProvider.get());
      UserSelectionInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      UserSelectionInjector.injectAccount(instance, getAccount());
      return instance;
    }

    /**
     * Not cached: each call runs InterceptorFactory.provideInstance again. It receives the same
     * ListenerRegistry object that HttpClientFactory and SessionFactory were given. Only
     * injectRalnoTiaApplication calls it.
     */
    private AcceptLanguageInterceptor getAcceptLanguageInterceptor() {
      return InterceptorFactory.provideInstance(appModule, listenerRegistryProvider.get());
    }

    /**
     * Bypasses DoubleCheck, so each call reruns AccountFactory.provideAccount; it is called from
     * the SettingsFragment and UserSelectionActivity injections.
     */
    private Account getAccount() {
      return AccountFactory.provideAccount(appModule, accountServiceProvider.get());
    }

    /**
     * Bypasses DoubleCheck, so every injection that needs a User reruns UserFactory.provideUser
     * against the shared AccountService, and a screen gets whatever that factory returns at that
     * moment.
     */
    private User getUser() {
      return UserFactory.provideUser(appModule, accountServiceProvider.get());
    }

    /**
     * The appModule field is read later by getUser, getAccount and getAcceptLanguageInterceptor.
     * initialize works from the parameter and only wires providers, so no instance is built here.
     */
    private ApplicationComponentImpl(AppModule appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);

    }

    /**
     * RalnoTiaApplication.onCreate calls this right after build.
     */
    @Override
    public void injectApplication(RalnoTiaApplication app) {
      injectRalnoTiaApplication(app);
    }

    @Override
    public void injectMain(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void injectRegister(RegisterActivity activity) {
      // Intentionally empty
    }

    @Override
    public void injectLogin(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @Override
    public void injectChangePassword(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }

    @Override
    public void injectMaterialItems(MaterialItemsFragment fragment) {
      injectMaterialItemsFragment(fragment);
    }

    @Override
    public void injectUserSelection(UserSelectionActivity activity) {
      injectUserSelectionActivity(activity);
    }

    @Override
    public void injectPlaylistItems(PlaylistItemsFragment fragment) {
      injectPlaylistItemsFragment(fragment);
    }

    /**
     * The helper carries a 2 suffix because injectDownloadService(DownloadService) is already the
     * signature of this override.
     */
    @Override
    public void injectDownloadService(DownloadService activity) {
      injectDownloadService2(activity);
    }

    @Override
    public void injectPlaylistItemOptions(PlaylistItemOptionsActivity activity) {
      injectPlaylistItemOptionsActivity(activity);
    }

    @Override
    public void injectArchiveItems(ArchiveItemsFragment fragment) {
      injectArchiveItemsFragment(fragment);
    }

    /**
     * The helper name has a 2 suffix because injectMaterialFragment(MaterialsHostFragment) is this
     * override's signature.
     */
    @Override
    public void injectMaterialFragment(MaterialsHostFragment fragment) {
      injectMaterialFragment2(fragment);
    }

    @Override
    public void injectPlaylistOptions(PlaylistOptionsActivity activity) {
      injectPlaylistOptionsActivity(activity);
    }

    @Override
    public void injectPrivacy(PrivacyActivity activity) {
      injectPrivacyActivity(activity);
    }

    @Override
    public void injectArchivesItems(ArchivesItemsFragment fragment) {
      injectArchivesItemsFragment(fragment);
    }

    /**
     * As with DownloadService, the helper's suffix avoids clashing with this override's signature.
     */
    @Override
    public void injectStopDownloadReceiver(StopDownloadReceiver activity) {
      injectStopDownloadReceiver2(activity);
    }

    @Override
    public void injectStart(StartActivity activity) {
      injectStartActivity(activity);
    }

    @Override
    public void injectMaterialOptions(MaterialOptionsActivity activity) {
      injectMaterialOptionsActivity(activity);
    }

    @Override
    public void injectSettings(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    @Override
    public void injectMaterialsItems(MaterialsItemsFragment fragment) {
      injectMaterialsItemsFragment(fragment);
    }

    @Override
    public void injectAddToPlaylist(AddToPlaylistActivity activity) {
      injectAddToPlaylistActivity(activity);
    }

    @Override
    public void injectMaterialItemOptions(MaterialItemOptionsActivity activity) {
      injectMaterialItemOptionsActivity(activity);
    }

    @Override
    public void injectAccessCode(AccessCodeActivity activity) {
      injectAccessCodeActivity(activity);
    }

    @Override
    public void injectPlaylists(PlaylistsFragment fragment) {
      injectPlaylistsFragment(fragment);
    }

    @Override
    public void injectArchives(ArchiveFragment fragment) {
      injectArchiveFragment2(fragment);
    }

    @Override
    public void injectPlaylistsItems(PlaylistsItemsFragment fragment) {
      injectPlaylistsItemsFragment(fragment);
    }

    @Override
    public void injectArchiveOptions(ArchiveOptionsActivity activity) {
      injectArchiveOptionsActivity(activity);
    }

    @Override
    public void inject(MediaPlayerFragment fragment) {
      injectMediaPlayerFragment(fragment);
    }

    @Override
    public void injectResendPassword(ResendPasswordActivity activity) {
      injectResendPasswordActivity(activity);
    }

    @Override
    public void injectPlaylistEdit(PlaylistEditActivity activity) {
      injectPlaylistEditActivity(activity);
    }
  }

  /**
   * Holds the single required AppModule until build.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a missing module fails
     * here rather than later inside a factory.
     */
    public Builder applicationModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if applicationModule was never called.
     * Each build creates a new component with its own caches, so two builds yield two separate
     * object graphs.
     */
    public AppInjector build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new ApplicationComponentImpl(appModule);
    }
  }
}
