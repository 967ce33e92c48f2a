/*
 * Holds the Application and defines how each shared object is built; the factory classes in this
 * package call these methods with dependencies already resolved. The network objects form a chain:
 * two listener registries feed the OkHttpClient's interceptors, the client feeds Retrofit, and
 * Retrofit feeds APIService and ErrorParser. AccountService, Player and ViewModelFactory are built
 * on top of that chain. Many methods construct a new object on each call, so whether an instance
 * is shared is decided by the caller.
 */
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

public class AppModule {
    /**
     * Set once by the constructor; ApplicationFactory turns a null here into a
     * NullPointerException.
     */
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    // Lets the registered listeners adjust every outgoing request before it is sent.
    private static Response interceptRequest(ListenerRegistry listeners, Interceptor.Chain chain)
            throws IOException {
        // OkHttp requests are immutable, so listeners get a builder copy to edit, and only the
        // request rebuilt from it, with their changes, continues down the chain.
        Request.Builder request = chain.request().newBuilder();
        listeners.notifyListeners(request);
        return chain.proceed(request.build());
    }

    // Hands every received response to the registered listeners.
    private static Response interceptResponse(ValueListenerRegistry listeners, Interceptor.Chain chain)
            throws IOException {
        // The request goes on unchanged; listeners see the response only after the rest of the
        // chain returns it, and an IOException from proceed skips them.
        Response response = chain.proceed(chain.request().newBuilder().build());
        listeners.notifyListeners(response);
        return response;
    }

    public OkHttpClient provideHttpClient(ListenerRegistry requestListeners,
                                          ValueListenerRegistry responseListeners) {
        // ApiFactory receives the request hook and the response hook as two separate interceptors;
        // where each sits in the client is decided there.
        return ApiFactory.createClient(
                chain -> interceptRequest(requestListeners, chain),
                chain -> interceptResponse(responseListeners, chain));
    }

    public APIService provideApiService(Retrofit retrofit) {
        // Retrofit generates the implementation from the interface's annotations, using the base
        // URL and client it was built with.
        return retrofit.create(APIService.class);
    }

    public PlaylistDownloader providePlaylistDownloader(Application application) {
        return new PlaylistDownloader(application);
    }

    Application getApplication() {
        return this.application;
    }

    public AccountService provideAccountService(Application application, SessionStore sessionStore,
                                          JsonFileStore fileStore, APIService apiService,
                                          PlaylistDownloader storage,
                                          ListenerRegistry requestListeners,
                                          ValueListenerRegistry responseListeners) {
        // Receives the same registry types the client's interceptors notify; whether they are the
        // same instances depends on the providers the caller used.
        return new AccountServiceImpl(application, sessionStore,
                fileStore, apiService, storage, requestListeners, responseListeners);
    }

    public Account provideAccount(AccountService accountService) {
        // Reads whatever account the service holds at call time; AccountFactory throws
        // NullPointerException if it is null, and UserFactory does the same for provideUser.
        return accountService.getAccount();
    }

    public User provideUser(AccountService accountService) {
        return accountService.getUser();
    }

    public Config provideConfig() {
        return new Config();
    }

    public DownloadController provideDownloadController(Application application,
                                             MediaFileCache cache,
                                             EventBus eventBus) {
        return new DownloadController(application, cache, eventBus);
    }

    public ErrorParser provideErrorParser(Retrofit retrofit) {
        return new ErrorParser(retrofit);
    }

    public EventBus provideEventBus() {
        return new EventBus();
    }

    public AcceptLanguageInterceptor provideInterceptor(ListenerRegistry requestListeners) {
        return new AcceptLanguageInterceptor(requestListeners);
    }

    public MediaFileCache provideMediaFileCache(Application application) {
        return new MediaFileCache(application);
    }

    public Player providePlayer(Application application, EventBus eventBus,
                                            OkHttpClient client, AccountService accountService,
                                            DownloadNotifier notifier) {
        return new ExoPlayerImpl(application, eventBus, client, accountService, notifier);
    }

    public DownloadNotifier provideDownloadNotifier(Application application) {
        return new DownloadNotifier(application);
    }

    public SessionStore provideSessionStore(Application application) {
        return new SessionStore(application);
    }

    public ListenerRegistry provideListenerRegistry() {
        return new ListenerRegistry();
    }

    public ValueListenerRegistry provideValueListenerRegistry() {
        return new ValueListenerRegistry();
    }

    public Retrofit provideRetrofit(OkHttpClient httpClient) {
        // The api.url system property, when set, overrides the default base URL, redirecting every
        // call without changing code.
        return ApiFactory.createRetrofit(System.getProperty("api.url", "https://app.example/api/v1/"), httpClient);
    }

    public JsonFileStore provideJsonFileStore(Application application) {
        return new JsonFileStore(application);
    }

    public ViewModelFactory provideViewModelFactory(APIService apiService, JsonFileStore fileStore) {
        return new ViewModelFactory(apiService, fileStore);
    }
}
