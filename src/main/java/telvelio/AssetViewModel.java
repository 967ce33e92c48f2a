/*
 * Loads one user's asset groups into LiveData and reports each load's phase through a state
 * LiveData. Without a refresh, the list comes from the JSON cache, with the API as fallback when
 * the cache is empty. With a refresh, it comes straight from the API. Lists fetched from the API
 * are saved to the cache before they reach the handlers, and the handlers run on the main thread.
 */
package telvelio;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.GetAssetsResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AssetViewModel extends BaseViewModel {
    private final APIService api;

    private final long userId;

    private final MutableLiveData<AssetState> state = new MutableLiveData<>();
    private final MutableLiveData<List<Asset>> assets = new MutableLiveData<>();

    private final JsonFileStore store;

    public AssetViewModel(APIService api, JsonFileStore store, long userId) {
        this.api = api;
        this.store = store;
        this.userId = userId;
    }

    private void handleAssets(List<Asset> items) throws Exception {
        // The list is posted before LOADED is set, so a state observer that reads assets on LOADED
        // sees the new list.
        postAssets(items);
        setState(AssetState.LOADED);
    }

    // Cached assets if present, otherwise assets fetched from the API
    private Single<List<Asset>> loadAssetsSource(long userId) {
        // When the cache emits a list, first ends the chain before the API is ever called; when
        // neither source emits, the empty ArrayList becomes the result.
        return Observable.concat(
                readCachedAssets(userId),
                fetchRemoteAssets(userId)
        ).first(new ArrayList<Asset>());
    }

    private Observable<List<Asset>> fetchRemoteAssets(long userId) {
        return api.getUserAssets(userId)
                .map(GetAssetsResponse::getAssetGroups)
                .concatMapDelayError(items -> saveAssets(userId, items));
    }

    /**
     * Each call starts a fresh load, and every call returns the same LiveData instance.
     */
    public MutableLiveData<List<Asset>> getAssets(boolean remote) {
        loadAssets(remote);
        return assets;
    }

    void loadAssets(boolean refresh) {
        Single<List<Asset>> source;

        if (refresh) {
            // An empty API result gives an empty list; more than one emitted list makes single
            // signal an error.
            source = fetchRemoteAssets(userId).single(new ArrayList<Asset>());
        } else {
            source = loadAssetsSource(userId);
        }

        // Handlers run on the main thread. markLoadStarted runs on the thread that calls
        // loadAssets, which must therefore be the main thread for setValue.
        addDisposable(source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markLoadStarted)
                .subscribe(this::handleAssets, this::handleLoadError));
    }

    private void markLoadStarted(Disposable d) throws Exception {
        setState(AssetViewModel.AssetState.LOADING);
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        setState(AssetViewModel.AssetState.LOAD_ERROR);
    }

    private Observable<List<Asset>> readCachedAssets(long userId) {
        return store.loadAssets(userId);
    }

    private static List<Asset> keepList(List<Asset> items, Boolean ok) throws Exception {
        return items;
    }

    private ObservableSource saveAssets(long userId, List<Asset> items) throws Exception {
        return store.saveAssets(userId, items)
        .map(saved -> keepList(items, saved));
    }

    private void postAssets(List<Asset> value) {
        assets.setValue(value);
    }

    private void setState(AssetState value) {
        getState().setValue(value);
    }

    public MutableLiveData<AssetState> getState() {
        return state;
    }

    public enum AssetState {
        LOADED,
        LOADING,
        LOAD_ERROR
    }
}
