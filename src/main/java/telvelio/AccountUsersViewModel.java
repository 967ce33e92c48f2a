/*
 * Loads an account's users for the UI and exposes them, plus a load state, as LiveData. getUsers
 * creates the holder and starts fetchUsers. Without forceRefresh, concatUsers first tries the
 * users of the account stored in the JsonFileStore and falls back to the API; with it, the API is
 * queried directly. An API result is saved to the store before its users are emitted. Subscription
 * sets LOADING; success sets LOADED and then the list; failure sets LOAD_ERROR.
 */
package telvelio;

import androidx.lifecycle.MutableLiveData;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.User;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountUsersViewModel extends BaseViewModel {

  public static enum UsersLoadState {
    LOADED,
    LOADING,
    LOAD_ERROR
  }

  private final APIService apiService;
  private final JsonFileStore accountRepository;
  private final long accountId;
  private MutableLiveData<AccountUsersViewModel.UsersLoadState> stateLiveData;
  private MutableLiveData<List<User>> usersLiveData;

  public AccountUsersViewModel(APIService apiService, JsonFileStore accounts, long accountId) {
    this.apiService = apiService;
    this.accountRepository = accounts;
    this.accountId = accountId;
  }

  private void fetchUsers(boolean forceRefresh) {
    // single yields the one emitted list, or an empty list if the API emits none; a second
    // emission becomes an error.
    addDisposable((forceRefresh ? getAccountUsers(accountId).single(new ArrayList<User>()) : concatUsers(accountId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(b -> onSubscribe(b))
        .subscribe(users -> onUsersLoaded(users), e -> onError(e)));
  }

  private Single<List<User>> concatUsers(long accountId) {
    Observable<List<User>> users = Observable
        .concat(getCachedUsers(accountId), getAccountUsers(accountId));
    // first takes the first list from the concatenation, so the API is subscribed only if the
    // cache completes without emitting. If neither emits, the result is an empty list.
    return users.first(new ArrayList<User>());
  }

  private Observable<List<User>> getAccountUsers(long accountId) {
    return apiService
        .getAccount()
        .map(acc -> passThrough(acc))
        .concatMapDelayError(acc -> loadUsersForAccount(acc));
  }

  private ObservableSource loadUsersForAccount(Account acc) throws Exception {
    // The account is saved before its users are emitted; usersOf ignores the saved flag.
    return accountRepository.saveAccount(acc).concatMapDelayError(saved -> usersOf(acc, saved));
  }

  private Observable<List<User>> getCachedUsers(long accountId) {
    return accountRepository.loadAccount(accountId).map(Account::getUsers);
  }

  private void onSubscribe(Disposable b) throws Exception {
    setState(UsersLoadState.LOADING);
  }

  private void onError(Throwable e) throws Exception {
    setState(UsersLoadState.LOAD_ERROR);
  }

  private void onUsersLoaded(List<User> users) throws Exception {
    // State is set before the list, so state observers see LOADED just before the list value
    // changes.
    setState(UsersLoadState.LOADED);
    setUsers(users);
  }

  private void setState(UsersLoadState s) {
    getState().setValue(s);
  }

  private void setUsers(List<User> users) {
    if (usersLiveData == null)
      usersLiveData = new MutableLiveData<>();
    usersLiveData.setValue(users);
  }

  private static Account passThrough(Account acc) throws Exception {
    return acc;
  }

  private static ObservableSource usersOf(Account acc, Boolean saved) throws Exception {
    return Observable.just(acc.getUsers());
  }

  public MutableLiveData<List<User>> getUsers(boolean forceRefresh) {
    if (usersLiveData == null)
      usersLiveData = new MutableLiveData<>();

    // Without forceRefresh, a fetch starts only while getValue() returns null; later calls reuse the
    // existing holder.
    if (forceRefresh || usersLiveData.getValue() == null)
      fetchUsers(forceRefresh);
    return usersLiveData;
  }

  public MutableLiveData<UsersLoadState> getState() {
    if (stateLiveData == null)
      stateLiveData = new MutableLiveData<>();

    return stateLiveData;
  }
}
