package telvelio;

import androidx.lifecycle.s_2;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Agreement;

import io.reactivex.Observable;

import java.util.List;

import mainthread.MainThreadScheduler;
import rx.Disposable;
import scheduling.IoScheduler;

/**
 * Loads agreements from the API, exposing a load state and the agreement list.
 */
public class AgreementsViewModel extends BaseViewModel {

  public static enum AgreementsLoadState {
    LOADED,
    LOADING,
    LOAD_ERROR
  }

  /**
   * Both holders are created eagerly, so getState() and getAgreements() never return null.
   */
  private final s_2<AgreementsLoadState> stateLiveData = new s_2<>();
  private final APIService apiService;
  private final s_2<List<Agreement>> agreementsLiveData = new s_2<>();
  private final JsonFileStore repository;

  public AgreementsViewModel(APIService apiService, JsonFileStore repository) {
    this.apiService = apiService;
    this.repository = repository;
  }

  private Observable<List<Agreement>> requestAgreements() {
    return apiService.getAgreements();
  }

  private void fetchAgreements(boolean forceRefresh) {
    // The request runs on the IO scheduler and results arrive on the main thread. LOADING is set
    // before the request starts.
    Disposable agreementsDispose = requestAgreements()
        .subscribeOn(IoScheduler.get())
        .observeOn(MainThreadScheduler.get())
        .doOnSubscribe(b -> onSubscribe(b))
        .subscribe(agreements -> onAgreementsLoaded(agreements), e -> onError(e));
    // Registered with addDisposable so the base view model tracks the subscription.
    this.addDisposable(agreementsDispose);
  }

  private void onSubscribe(Disposable b) throws Exception {
    setState(AgreementsLoadState.LOADING);
  }

  /**
   * Earlier agreements stay published when a load fails.
   */
  private void onError(Throwable e) throws Exception {
    setState(AgreementsLoadState.LOAD_ERROR);
  }

  /**
   * LOADED is set before the list is replaced.
   */
  private void onAgreementsLoaded(List<Agreement> agreements) throws Exception {
    setState(AgreementsLoadState.LOADED);
    setAgreements(agreements);
  }

  private void setState(AgreementsLoadState state) {
    getState().k(state);
  }

  private void setAgreements(List<Agreement> agreements) {
    agreementsLiveData.k(agreements);
  }

  public s_2<List<Agreement>> getAgreements(boolean forceRefresh) {
    // Without forceRefresh, a fetch starts only while e() returns null.
    if (forceRefresh || agreementsLiveData.e() == null)
      fetchAgreements(forceRefresh);
    return agreementsLiveData;
  }

  public s_2<AgreementsLoadState> getState() {
    return stateLiveData;
  }
}
