/*
 * Fetches the agreements list from the API on an IO thread and publishes it, with a load state,
 * through LiveData holders created at construction. getAgreements starts a fetch when forced or
 * while no list is held yet. Subscription sets LOADING; success sets LOADED and then the list;
 * failure sets LOAD_ERROR.
 */
package telvelio;

import androidx.lifecycle.MutableLiveData;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Agreement;

import io.reactivex.Observable;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AgreementsViewModel extends BaseViewModel {

  public static enum AgreementsLoadState {
    LOADED,
    LOADING,
    LOAD_ERROR
  }

  private final MutableLiveData<AgreementsLoadState> stateLiveData = new MutableLiveData<>();
  private final APIService apiService;
  private final MutableLiveData<List<Agreement>> agreementsLiveData = new MutableLiveData<>();
  private final JsonFileStore repository;

  public AgreementsViewModel(APIService apiService, JsonFileStore repository) {
    this.apiService = apiService;
    this.repository = repository;
  }

  private Observable<List<Agreement>> requestAgreements() {
    return apiService.getAgreements();
  }

  private void fetchAgreements(boolean forceRefresh) {
    // Observing on the main thread lets the callbacks use setValue, which LiveData allows only on
    // the main thread.
    Disposable agreementsDispose = requestAgreements()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(b -> onSubscribe(b))
        .subscribe(agreements -> onAgreementsLoaded(agreements), e -> onError(e));
    // The subscription is handed to BaseViewModel's addDisposable rather than kept in a field
    // here.
    this.addDisposable(agreementsDispose);
  }

  private void onSubscribe(Disposable b) throws Exception {
    setState(AgreementsLoadState.LOADING);
  }

  private void onError(Throwable e) throws Exception {
    // The error itself is dropped; only the state changes, and any previously loaded list stays in
    // agreementsLiveData.
    setState(AgreementsLoadState.LOAD_ERROR);
  }

  private void onAgreementsLoaded(List<Agreement> agreements) throws Exception {
    setState(AgreementsLoadState.LOADED);
    setAgreements(agreements);
  }

  private void setState(AgreementsLoadState state) {
    getState().setValue(state);
  }

  private void setAgreements(List<Agreement> agreements) {
    agreementsLiveData.setValue(agreements);
  }

  public MutableLiveData<List<Agreement>> getAgreements(boolean forceRefresh) {
    // Without forceRefresh, a fetch starts only while getValue() returns null.
    if (forceRefresh || agreementsLiveData.getValue() == null)
      fetchAgreements(forceRefresh);
    return agreementsLiveData;
  }

  public MutableLiveData<AgreementsLoadState> getState() {
    return stateLiveData;
  }
}
