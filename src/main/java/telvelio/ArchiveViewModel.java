/*
 * Loads one user's archive list into LiveData and tracks each load's phase in a separate state
 * LiveData. A normal load reads the JSON cache first and calls the API only when the cache has
 * nothing. A refresh always calls the API. Every list taken from the API is written to the cache
 * before it is emitted.
 */
package telvelio;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.GetArchivesResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ArchiveViewModel extends BaseViewModel {

    private final APIService api;

    private final MutableLiveData<ArchiveState> state = new MutableLiveData<>();
    private final MutableLiveData<List<Archive>> archives = new MutableLiveData<>();

    private final JsonFileStore store;

    private final long userId;

    public ArchiveViewModel(APIService api, JsonFileStore store, long userId) {
        this.api = api;
        this.store = store;
        this.userId = userId;
    }

    private void handleArchives(List<Archive> items) throws Exception {
        // State becomes LOADED before the list is posted, so state observers run while archives
        // still holds the previous list.
        setState(ArchiveState.LOADED);
        postArchives(items);
    }

    // Cached archives if present, otherwise archives fetched from the API
    private Single<List<Archive>> loadArchivesSource(long userId) {
        // first takes the cached list and disposes the chain, so concat never subscribes to the
        // API call; if both sources complete empty, the new empty list is emitted.
        return Observable.concat(
                readCachedArchives(userId),
                fetchRemoteArchives(userId)
        ).first(new ArrayList<Archive>());
    }

    private Observable<List<Archive>> fetchRemoteArchives(long userId) {
        return api.getArchives(userId)
                .map(GetArchivesResponse::getArchives)
                .concatMapDelayError(items -> saveArchives(userId, items));
    }

    public MutableLiveData<List<Archive>> getArchives(boolean remote) {
        loadArchives(remote);
        return archives;
    }

    void loadArchives(boolean refresh) {
        Single<List<Archive>> source;

        if (refresh) {
            // single emits the empty default when the API emits nothing, and it errors if the API
            // emits more than one list.
            source = fetchRemoteArchives(userId).single(new ArrayList<Archive>());
        } else {
            source = loadArchivesSource(userId);
        }

        // doOnSubscribe sits below subscribeOn, so markLoadStarted runs on the calling thread;
        // because setValue needs the main thread, callers must be on it.
        addDisposable(source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markLoadStarted)
                .subscribe(this::handleArchives, this::handleLoadError));
    }

    private void markLoadStarted(Disposable d) throws Exception {
        setState(ArchiveViewModel.ArchiveState.LOADING);
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        setState(ArchiveViewModel.ArchiveState.LOAD_ERROR);
    }

    private Observable<List<Archive>> readCachedArchives(long userId) {
        return store.loadArchives(userId);
    }

    private static List<Archive> keepList(List<Archive> items, Boolean ok) throws Exception {
        return items;
    }

    private ObservableSource saveArchives(long userId, List<Archive> items) throws Exception {
        return store.saveArchives(userId, items)
                .map(saved -> keepList(items, saved));
    }

    private void postArchives(List<Archive> value) {
        archives.setValue(value);
    }

    private void setState(ArchiveState value) {
        getState().setValue(value);
    }

    public MutableLiveData<ArchiveState> getState() {
        return state;
    }

    public enum ArchiveState {
        LOADED,
        LOADING,
        LOAD_ERROR
    }
}
