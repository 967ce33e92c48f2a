package app.di;

import android.app.Application;

import app.core.AcceptLanguageInterceptor;
import app.core.DownloadController;
import app.core.DownloadNotifier;
import app.core.ExoPlayerImpl;
import app.core.ListenerRegistry;
import app.core.MediaFileCache;
import app.core.Player;
import app.core.SessionStore;
import app.core.ValueListenerRegistry;

import app.support.ApiFactory;
import app.support.ErrorParser;

import telvelio.JsonFileStore;

import app.download.PlaylistDownloader;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountService;
import app.account.AccountServiceImpl;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.config.Config;

import app.viewmodel.ViewModelFactory;

import retrofit2.Retrofit;

/**
 * Holds the Application passed in at construction and has one provide method per graph dependency.
 * Most provide methods construct a new object on every call, so any sharing of instances depends
 * on how the callers wire and reuse them.
 */
public class AppModule {
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    // Lets the registered listeners adjust every outgoing request before it is sent.
    private static Response interceptRequest(ListenerRegistry listeners, Interceptor.Chain chain)
            throws IOException {
        // Request is immutable, so listeners change a builder copy. Only the rebuilt request goes
        // down the chain; chain.request() itself is left unchanged.
        Request.Builder request = chain.request().newBuilder();
        listeners.notifyListeners(request);
        return chain.proceed(request.build());
    }

    // Hands every received response to the registered listeners.
    private static Response interceptResponse(ValueListenerRegistry listeners, Interceptor.Chain chain)
            throws IOException {
        // Listeners run only after the rest of the chain returns. If proceed throws an
        // IOException, they are skipped and the exception propagates.
        Response request = chain.proceed(chain.request().newBuilder().build());
        // Listeners receive the same Response that is returned. A listener that consumes the body
        // leaves it consumed for the caller.
        listeners.notifyListeners(request);
        return request;
    }

    public OkHttpClient provideHttpClient(ListenerRegistry interceptorA,
                                          ValueListenerRegistry interceptorB) {
        // The lambdas capture the registry objects themselves and notify them on every call.
        // Listeners added to these instances after the client is built still take effect.
        return ApiFactory.createClient(
                chain -> interceptRequest(interceptorA, chain),
                chain -> interceptResponse(interceptorB, chain));
    }

    public APIService provideApiService(Retrofit retrofit) {
        return retrofit.create(APIService.class);
    }

    public PlaylistDownloader provideStorage(Application application) {
        return new PlaylistDownloader(application);
    }

    /**
     * Package-private; ApplicationFactory in this package reads the Application through it.
     */
    Application getApplication() {
        return this.application;
    }

    public AccountService provideSession(Application application, SessionStore sessionStoreHelper,
                                          JsonFileStore sessionStore, APIService apiService,
                                          PlaylistDownloader storage,
                                          ListenerRegistry interceptor,
                                          ValueListenerRegistry loggingInterceptor) {
        // Receives both listener registry types that the HTTP client notifies. When the same
        // instances are passed to provideHttpClient, the account service can change outgoing
        // requests and observe responses.
        return new AccountServiceImpl(application, sessionStoreHelper,
                sessionStore, apiService, storage, interceptor, loggingInterceptor);
    }

    /**
     * Reads the account once per call. A consumer keeps the reference it was given and does not
     * see a later getAccount() result.
     */
    public Account provideAccount(AccountService userViewModel) {
        return userViewModel.getAccount();
    }

    /**
     * Read once per call, as with provideAccount.
     */
    public User provideUser(AccountService userViewModel) {
        return userViewModel.getUser();
    }

    public Config provideSettings() {
        return new Config();
    }

    public DownloadController provideManager(Application application,
                                             MediaFileCache preferencesHelper,
                                             EventBus networkConfig) {
        return new DownloadController(application, preferencesHelper, networkConfig);
    }

    public ErrorParser provideServiceClient(Retrofit retrofit) {
        return new ErrorParser(retrofit);
    }

    public EventBus provideHelper() {
        return new EventBus();
    }

    public AcceptLanguageInterceptor provideInterceptor(ListenerRegistry applicationProperties) {
        return new AcceptLanguageInterceptor(applicationProperties);
    }

    public MediaFileCache providePreferences(Application application) {
        return new MediaFileCache(application);
    }

    /**
     * Returns ExoPlayerImpl behind Player, so consumers depend only on the interface.
     */
    public Player provideRepository(Application application, EventBus networkConfig,
                                            OkHttpClient client, AccountService accountViewModel,
                                            DownloadNotifier taskHandler) {
        return new ExoPlayerImpl(application, networkConfig, client, accountViewModel, taskHandler);
    }

    public DownloadNotifier provideTaskHandler(Application application) {
        return new DownloadNotifier(application);
    }

    public SessionStore provideStorageHelper(Application application) {
        return new SessionStore(application);
    }

    public ListenerRegistry provideInterceptorA() {
        return new ListenerRegistry();
    }

    public ValueListenerRegistry provideInterceptorB() {
        return new ValueListenerRegistry();
    }

    public Retrofit provideRetrofit(OkHttpClient httpClient) {
        // Keep the trailing slash: Retrofit rejects a base URL whose path does not end in one.
        return ApiFactory.createRetrofit(System.getProperty("api.url", "https://app.example/api/v1/"), httpClient);
    }

    public JsonFileStore provideSessionStore(Application application) {
        return new JsonFileStore(application);
    }

    public ViewModelFactory provideViewModelFactory(APIService apiService, JsonFileStore sessionStore) {
        return new ViewModelFactory(apiService, sessionStore);
    }
}
