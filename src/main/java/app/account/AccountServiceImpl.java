/*
 * Runs account calls on APIService and keeps the local session consistent with their results.
 * login stores the token and account id and saves the account document. logout, deleteAccount and
 * a 401 response clear the session, and a 401 also wipes the stored user data. The constructor
 * hooks this instance into the request and response registries, so header insertion and 401
 * handling need no action from callers.
 */
package app.account;

import android.app.Application;

import com.annimon.stream.function.BiConsumer;

import app.core.ListenerRegistry;
import app.core.SessionStore;
import app.core.ValueListenerRegistry;
import app.download.PlaylistDownloader;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AddPromoCodeRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AgreementResult;
import ralnotia.cubesoft.pl.ralnotia.model.dto.ChangePasswordRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.LoginRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.LogoutRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.RegisterRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.RegisterResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;
import ralnotia.cubesoft.pl.ralnotia.model.dto.UserRole;

import java.util.List;

import io.reactivex.Observable;

import model.Resource;

import retrofit2.Response;

import telvelio.JsonFileStore;

/**
 * The session (token and account id) lives in SessionStore, the account document in JsonFileStore,
 * the current account and user in memory. Every request built by the shared HTTP client carries
 * the session header, and every response code it receives goes to handleResponseCode.
 */
public class AccountServiceImpl implements AccountService {
    private final SessionStore sessionStore;
    private final JsonFileStore fileStore;
    private final APIService api;
    private final PlaylistDownloader storage;

    /**
     * volatile so a write made on the thread running an Rx chain is seen by getAccount and getUser
     * on any other thread.
     */
    private volatile Account currentAccount;
    private volatile User currentUser;

    public AccountServiceImpl(Application application, SessionStore sessionStore, JsonFileStore fileStore,
                              APIService api, PlaylistDownloader storage,
                              ListenerRegistry requestListeners, ValueListenerRegistry responseListeners) {
        this.sessionStore = sessionStore;
        this.fileStore = fileStore;
        this.api = api;
        this.storage = storage;
        // The lambdas capture this, so the registries keep this instance reachable for as long as
        // they are.
        requestListeners.addListener(request -> applyHeaders(request::addHeader));
        // The responses to this class's own calls pass through here too, so a 401 on logout or
        // changePassword also ends the session.
        responseListeners.addListener(response -> handleResponseCode(response.code()));
    }

    @Override
    public Observable<Response<Account>> login(String email, String password) {
        return api.login(new LoginRequest(email, password))
                .flatMap(response -> {
                    Account account = response.body();
                    // A failed or bodiless response is emitted unchanged, and nothing is written
                    // to the session.
                    if (!response.isSuccessful() || account == null) {
                        return Observable.just(response);
                    }
                    sessionStore.setAccessToken(account.getToken());
                    sessionStore.setAccountId(account.getId());
                    currentAccount = account;
                    // A user is picked only when the account has exactly one. With zero or several
                    // users, currentUser keeps its earlier value until setCurrentUser is called.
                    if (account.getUsers() != null && account.getUsers().size() == 1) {
                        currentUser = account.getUsers().get(0);
                    }
                    // The response is emitted only after saveAccount emits; if that Observable
                    // completes without an item, subscribers get no response at all.
                    return fileStore.saveAccount(account).map(saved -> response);
                });
    }

    /**
     * The local session ends whenever the server answers, whatever the status.
     */
    @Override
    public Observable<Boolean> logout() {
        // clearSession is in doOnNext, so it runs only when a response arrives; a network error
        // reaches onError and leaves the session stored.
        return api.logout(new LogoutRequest(accountId()))
                .doOnNext(response -> clearSession())
                .map(Response::isSuccessful);
    }

    @Override
    public Observable<Boolean> deleteAccount() {
        // Unlike logout, the session is cleared only when the status is successful; a failed
        // delete keeps the user signed in.
        return api.deleteAccount(accountId())
                .map(Response::isSuccessful)
                .doOnNext(deleted -> {
                    if (deleted) {
                        clearSession();
                    }
                });
    }

    @Override
    public Observable<Boolean> changePassword(String password) {
        // The stored token and account are left as they are; only the success flag comes back.
        return api.changePassword(accountId(), new ChangePasswordRequest(password))
                .map(Response::isSuccessful);
    }

    @Override
    public Observable<Response<RegisterResponse>> register(String name, String email, String password, String promoCode,
                                                           UserRole role, List<AgreementResult> agreements) {
        // Registration writes nothing locally: no token, id or account is stored here.
        return api.register(new RegisterRequest(name, email, password, promoCode, role, agreements));
    }

    @Override
    public Observable<Response<Void>> submitAccessCode(String code) {
        return api.addPromoCode(new AddPromoCodeRequest(accountId(), code));
    }

    @Override
    public Observable<Resource<Account>> loadAccount() {
        // defer reads the session when a subscriber subscribes, not when loadAccount is called, so
        // a login made in between is seen.
        return Observable.defer(() -> {
            Long accountId = sessionStore.getAccountId();
            // Both the id and the token must be present; a stored id without a token is treated as
            // no session.
            if (accountId == null || sessionStore.getAccessToken() == null) {
                return Observable.just(Resource.<Account>empty());
            }
            // The loaded account becomes currentAccount, but currentUser is not restored here. An
            // empty load is turned into an empty Resource by defaultIfEmpty.
            return fileStore.loadAccount(accountId)
                    .doOnNext(account -> currentAccount = account)
                    .map(Resource::of)
                    .defaultIfEmpty(Resource.empty());
        });
    }

    @Override
    public Account getAccount() {
        return currentAccount;
    }

    @Override
    public User getUser() {
        return currentUser;
    }

    @Override
    public void setCurrentUser(User user) {
        currentUser = user;
    }

    @Override
    public void applyHeaders(BiConsumer<String, String> sink) {
        // Read from SessionStore on each call, so a login or clearSession affects the very next
        // request built.
        String token = sessionStore.getAccessToken();
        if (token != null) {
            sink.accept("Authorization", "Bearer " + token);
        }
    }

    /**
     * Without a stored session there is nothing to end, so a failed login keeps the saved user data.
     */
    @Override
    public void handleResponseCode(int responseCode) {
        // Example: a 401 while a token is stored drops the token, account id, in-memory account
        // and user, then wipes the user_session preferences.
        if (responseCode == 401 && sessionStore.getAccessToken() != null) {
            clearSession();
            storage.clearUserData();
        }
    }

    // 0 is what SessionStore stores for "no account"; the server then answers 401.
    private long accountId() {
        Long accountId = sessionStore.getAccountId();
        return accountId != null ? accountId : 0;
    }

    /**
     * Only the session and in-memory state are reset; the account document saved in JsonFileStore
     * is not deleted here.
     */
    private void clearSession() {
        sessionStore.setAccessToken(null);
        sessionStore.setAccountId(null);
        currentAccount = null;
        currentUser = null;
    }
}
