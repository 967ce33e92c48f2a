/*
 * Manages one user's playlists. It loads them cache-first like the other list view models,
 * remembers the playlist flagged as default, and sends create, rename, delete, add and remove
 * calls to the API. Each operation moves a shared state LiveData through a started, done or error
 * value. A successful change reloads playlists from the API, and changes to groups or files also
 * make the injected asset and archive view models refetch. All handlers run on the main thread,
 * and each subscription is kept in the inherited disposable container.
 */
package telvelio;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import ralnotia.cubesoft.pl.ralnotia.core.APIService;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.CreatePlaylistRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.CreatePlaylistResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.GetPlaylistsResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;
import ralnotia.cubesoft.pl.ralnotia.model.dto.UpdatePlaylistRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Response;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

public class PlaylistViewModel extends BaseViewModel {
    private final APIService api;

    private final long userId;

    /**
     * These are used only to trigger remote reloads after membership changes, through their
     * package-private load methods.
     */
    private final AssetViewModel assetViewModel;
    private final ArchiveViewModel archiveViewModel;

    private final MutableLiveData<PlaylistState> state = new MutableLiveData<>();

    private final MutableLiveData<List<Playlist>> playlists = new MutableLiveData<>();

    private final JsonFileStore store;

    /**
     * The first playlist flagged isDefault in the most recent loaded list, or null. Favorite
     * toggles send nothing to the API while it is null.
     */
    private Playlist selectedPlaylist;

    public PlaylistViewModel(APIService api, JsonFileStore store, long userId,
                             AssetViewModel assetViewModel,
                             ArchiveViewModel archiveViewModel) {
        this.api = api;
        this.store = store;
        this.userId = userId;
        this.assetViewModel = assetViewModel;
        this.archiveViewModel = archiveViewModel;
    }

    private void handlePlaylists(List<Playlist> items) throws Exception {
        storePlaylists(items);
        setState(PlaylistState.LOADED);
    }

    /**
     * For Retrofit, isSuccessful means an HTTP 2xx status. On success, UPDATED is delivered to
     * observers at once, and then loadPlaylists moves the state to LOADING in the same call.
     */
    private void handleUpdateResponse(Response itemResponse) throws Exception {
        if (itemResponse.isSuccessful()) {
            setState(PlaylistState.UPDATED);
            loadPlaylists(true);
        } else {
            setState(PlaylistState.UPDATE_ERROR);
        }
    }

    /**
     * Its behavior matches the other view models: a remote load runs single on the API result, and
     * a cache load uses concat with first. It must run on the main thread, because markLoadStarted
     * sets the state where subscribe is called.
     */
    private void loadPlaylists(boolean remote) {
        Single<List<Playlist>> source;

        if (remote) {
            source = fetchRemotePlaylists(userId)
                    .single(new ArrayList<Playlist>());
        } else {
            source = loadPlaylistsSource(userId);
        }

        addDisposable(source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markLoadStarted)
                .subscribe(this::handlePlaylists, this::handleLoadError));
    }

    // Cached playlists if present, otherwise playlists fetched from the API
    private Single<List<Playlist>> loadPlaylistsSource(long userId) {
        // Ends at the cached list when the file exists; otherwise it calls the API, and the result
        // is an empty list if that emits nothing too.
        return Observable.concat(
                readCachedPlaylists(userId),
                fetchRemotePlaylists(userId))
                .first(new ArrayList<Playlist>());
    }

    private Observable<List<Playlist>> fetchRemotePlaylists(long userId) {
        return api.getUserPlaylists(userId)
                .map(GetPlaylistsResponse::getPlaylists)
                .concatMapDelayError(items -> savePlaylists(userId,
                        items));
    }

    /**
     * If several playlists are flagged default, the first in list order wins; if none are, the
     * selection is cleared.
     */
    private void selectDefaultPlaylist(List<Playlist> playlists) {
        Stream.of(playlists)
                .filter(Playlist::isDefault)
                .findFirst()
                .ifPresentOrElse(this::setSelectedPlaylist, this::clearSelectedPlaylist);
    }

    /**
     * Removes an asset group from a remote playlist
     *
     * @param playlistId Playlist ID from which asset will be removed
     * @param groupId    Asset group ID which will be removed
     */
    private void removeGroupFromPlaylist(long playlistId, long groupId) {
        // The group id is sent as given; setFavorite passes the asset's own id here.
        addDisposable(api.deleteGroupFromPlaylist(playlistId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markGroupRemoveStarted)
                .subscribe(this::handleGroupRemoveResponse, this::handleGroupRemoveError, PlaylistViewModel::onGroupRemoveComplete));
    }

    /**
     * The list is posted before the selection changes, so observers of playlists still see the
     * previous selectedPlaylist while they run.
     */
    private void storePlaylists(List<Playlist> items) {
        playlists.setValue(items);
        selectDefaultPlaylist(items);
    }

    /**
     * zip calls this once with one element per file request, in request order. For responses of
     * 200, 404 and 200, the result is true, then false, then false, so a single failure makes the
     * whole batch false.
     */
    private static Boolean allAddSucceeded(Object[] responses) throws Exception {
        Boolean success = true;
        for (Object o : responses) {
            success &=
                    ((Response<
                            Object>)
                            o)
                            .isSuccessful();
        }
        return success;
    }

    /**
     * After a successful batch, the playlists, assets and archives are all refetched from the API,
     * so their liked markers match the server.
     */
    private void handleBatchAddResult(Boolean success) throws Exception {
        if (success) {
            setState(PlaylistState.UPDATED);
            loadPlaylists(true);
            refreshAssets();
            refreshArchives();
        } else {
            setState(PlaylistState.UPDATE_ERROR);
        }
    }

    private void handleGroupAddResponse(Response itemResponse) throws Exception {
        if (itemResponse.isSuccessful()) {
            setState(PlaylistState.UPDATED);
            loadPlaylists(true);
            refreshAssets();
            refreshArchives();
        } else {
            setState(PlaylistState.UPDATE_ERROR);
        }
    }

    /**
     * The callback runs after the playlist reload has started but before it finishes, with the id
     * taken from the response body.
     */
    private void handleCreateResponse(ResultCallback<Long> itemCallback, Response<CreatePlaylistResponse> response) throws Exception {
        if (response.isSuccessful()) {
            setState(PlaylistState.CREATED);
            loadPlaylists(true);
            if (itemCallback != null) {
                // A null itemCallback is allowed and skipped.
                itemCallback.onResult(response.body().getPlaylistId());
            }
        } else {
            setState(PlaylistState.CREATE_ERROR);
        }
    }

    /**
     * Same AND over isSuccessful as allAddSucceeded; if an element is not a Response, the cast
     * fails and the batch ends in UPDATE_ERROR.
     */
    private static Boolean allRemoveSucceeded(Object[] responses) throws Exception {
        Boolean success = true;
        for (Object o : responses) {
            success &=
                    ((Response<
                            Object>)
                            o)
                            .isSuccessful();
        }
        return success;
    }

    private void handleBatchRemoveResult(Boolean success) throws Exception {
        if (success) {
            setState(PlaylistState.UPDATED);
            loadPlaylists(true);
            refreshAssets();
            refreshArchives();
        } else {
            setState(PlaylistState.UPDATE_ERROR);
        }
    }

    private void handleGroupRemoveResponse(Response itemResponse) throws Exception {
        if (itemResponse.isSuccessful()) {
            setState(PlaylistState.UPDATED);
            loadPlaylists(true);
            refreshAssets();
            refreshArchives();
        } else {
            setState(PlaylistState.UPDATE_ERROR);
        }
    }


    /**
     * Adds liked files to a remote playlist
     *
     * @param playlistId Playlist ID in which files will be added
     * @param fileIds    Array with file IDs to add
     */
    public void addFilesToPlaylist(long playlistId, Long... fileIds) {
        // One request Observable per file id. None is subscribed until zip is subscribed below.
        ArrayList<Observable<?>> responses = new ArrayList<>();

        for (Long fileId : fileIds) {
            responses.add(api.addFileToPlaylist(playlistId, fileId));
        }

        // If fileIds is empty, zip completes without emitting, so the state stays UPDATING. If any
        // single request errors, the batch errors and requests already sent are not undone here.
        addDisposable(Observable.zip(responses, PlaylistViewModel::allAddSucceeded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markAddStarted)
                .subscribe(this::handleBatchAddResult, this::handleAddError, PlaylistViewModel::onAddComplete));

    }

    /**
     * Adds an asset group to a remote playlist
     *
     * @param playlistId Playlist ID in which asset will be added
     * @param groupId    Asset group ID which will be added
     */
    public void addGroupToPlaylist(long playlistId, long groupId) {
        // The assets and archives are refreshed only when the response is 2xx; a transport failure
        // goes to handleGroupAddError instead.
        addDisposable(api.addGroupToPlaylist(playlistId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markGroupAddStarted)
                .subscribe(this::handleGroupAddResponse, this::handleGroupAddError, PlaylistViewModel::onGroupAddComplete));


    }

    /**
     * Creates new playlist using remote API
     *
     * @param itemCallback callback called when playlist has been created. Will be called with the new playlist ID.
     */
    public void createPlaylist(String name, ResultCallback<Long> itemCallback) {
        // The request carries this view model's userId together with the given name.
        addDisposable(api.createPlaylist(new CreatePlaylistRequest(userId, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markCreateStarted)
                .subscribe(r -> this.handleCreateResponse(itemCallback, r), this::handleCreateError, PlaylistViewModel::onCreateComplete));

    }

    /**
     * Returns whether the asset file is liked.
     *
     * @param file 'AssetFile' for which method will return liked state
     * @return true if file liked, false otherwise
     */
    public boolean isFavorite(AssetFile file) {
        // Reads only the flag stored on the file; it does not check any playlist.
        return file.isFileLiked();
    }

    /**
     * This overload works on whole asset groups and leaves local flags unchanged; it does nothing
     * when no default playlist is selected.
     */
    public void setFavorite(boolean liked, Asset asset) {
        if (selectedPlaylist != null) {
            if (liked) {
                addGroupToPlaylist(selectedPlaylist.getId(), asset.getId());
            } else {
                removeGroupFromPlaylist(selectedPlaylist.getId(), asset.getId());
            }
        }
    }

    /**
     * Removes asset files from remote playlist
     *
     * @param playlistId Playlist ID in which files will be removed
     * @param fileIds    Array with file IDs to remove
     */
    public void removeFilesFromPlaylist(long playlistId, Long... fileIds) {
        ArrayList<Observable<?>> responses = new ArrayList<>();

        for (Long fileId : fileIds) {
            responses.add(api.deleteFileFromPlaylist(playlistId, fileId));
        }

        // Mirrors addFilesToPlaylist, including the UPDATING state left behind when fileIds is
        // empty.
        addDisposable(Observable.zip(responses, PlaylistViewModel::allRemoveSucceeded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markRemoveStarted)
                .subscribe(this::handleBatchRemoveResult, this::handleRemoveError, PlaylistViewModel::onRemoveComplete));

    }

    /**
     * Sets file likes to particular state
     *
     * @param liked   true if user marked files as liked, false otherwise
     * @param assetFiles Array with files for which like state will be changed
     */
    public void setFavorite(boolean liked, AssetFile... assetFiles) {
        if (selectedPlaylist != null) {
            // For two files with ids 7 and 9, this gives [7, 9], and each id becomes one API call.
            Long[] fileIds = Stream.of(assetFiles).map(AssetFile::getId).collect(Collectors.toList()).toArray(new Long[0]);

            if (liked) {
                addFilesToPlaylist(selectedPlaylist.getId(), fileIds);
            } else {
                removeFilesFromPlaylist(selectedPlaylist.getId(), fileIds);
            }
        }

        // Local flags change at once and even when no playlist is selected; a later API failure
        // does not reset them.
        for (AssetFile file : assetFiles) {
            file.setFileLiked(liked);
        }
    }

    /**
     * Deletes playlist using remote API.
     *
     * @param playlistId Playlist ID of the playlist which will be deleted.
     */
    public void deletePlaylist(Long playlistId) {
        // When the API emits an item and then completes, the states go DELETING, LOADING (from the
        // reload in onNext), DELETED and finally LOADED. If it completes with no item, the states
        // go DELETING, DELETED and no reload happens.
        addDisposable(api.deletePlaylist(playlistId)
                .map(PlaylistViewModel::toTrue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::markDeleteStarted)
                .doOnComplete(this::markDeleted)
                .subscribe(this::reloadAfterDelete, this::handleDeleteError, PlaylistViewModel::onDeleteComplete));

    }

    /**
     * Each call starts a load, and every call returns the same LiveData.
     */
    public MutableLiveData<List<Playlist>> getPlaylists(boolean refresh) {
        loadPlaylists(refresh);
        return playlists;
    }

    /**
     * Renames a playlist using remote API
     *
     * @param playlistId Playlist ID of the playlist which will be renamed.
     */
    public void renamePlaylist(Long playlistId, String name) {
        // The rename sends userId together with the new name; on success, handleUpdateResponse
        // refetches the list.
        addDisposable(api.updatePlaylist(playlistId, new UpdatePlaylistRequest(userId, name))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::markUpdateStarted)
        .subscribe(this::handleUpdateResponse, this::handleUpdateError, PlaylistViewModel::onUpdateComplete));

    }

    private void handleLoadError(Throwable throwable) throws Exception {
        setState(PlaylistState.LOAD_ERROR);
    }

    private Observable<List<Playlist>> readCachedPlaylists(long userId) {
        return store.loadPlaylists(userId);
    }

    /**
     * This makes the asset view model refetch from the API and overwrite its cache, so its state
     * also passes through LOADING.
     */
    private void refreshAssets() {
        assetViewModel.loadAssets(true);
    }

    private void refreshArchives() {
        archiveViewModel.loadArchives(true);
    }

    /**
     * Drops the write result so the downstream keeps the list type.
     */
    private static List<Playlist> keepList(List<Playlist> items, Boolean ok) throws Exception {
        return items;
    }

    private void clearSelectedPlaylist() {
        setSelectedPlaylist(null);
    }

    /**
     * The save Observable emits once per successful write, so this source emits the list exactly
     * once on success.
     */
    private ObservableSource savePlaylists(long userId, List<Playlist> items) throws Exception {
        return store.savePlaylists(userId, items)
                .map(saved -> keepList(items, saved));
    }

    private void setSelectedPlaylist(Playlist value) {
        selectedPlaylist = value;
    }

    private void setState(PlaylistState value) {
        state.setValue(value);
    }

    private void markUpdateStarted(Disposable d) throws Exception {
        setState(PlaylistState.UPDATING);
    }


    private void handleUpdateError(Throwable e) throws Exception {
        setState(PlaylistState.UPDATE_ERROR);
    }

    /**
     * Empty completion action: the onNext handler has already set the final state.
     */
    private static void onUpdateComplete() throws Exception {
    }

    private static void onAddComplete() throws Exception {
    }

    private void markAddStarted(Disposable d) throws Exception {
        setState(PlaylistState.UPDATING);
    }

    private void handleAddError(Throwable e) throws Exception {
        setState(PlaylistState.UPDATE_ERROR);
    }

    private void markGroupAddStarted(Disposable d) throws Exception {
        setState(PlaylistState.UPDATING);
    }

    private void handleGroupAddError(Throwable e) throws Exception {
        setState(PlaylistState.UPDATE_ERROR);
    }

    private static void onGroupAddComplete() throws Exception {
    }

    private void markCreateStarted(Disposable d) throws Exception {
        setState(PlaylistState.CREATING);
    }

    private void handleCreateError(Throwable e) throws Exception {
        setState(PlaylistState.CREATE_ERROR);
    }

    private static void onCreateComplete() throws Exception {
    }

    private void markRemoveStarted(Disposable d) throws Exception {
        setState(PlaylistState.UPDATING);
    }

    private void handleRemoveError(Throwable e) throws Exception {
        setState(PlaylistState.UPDATE_ERROR);
    }

    private static void onRemoveComplete() throws Exception {
    }

    private void markGroupRemoveStarted(Disposable d) throws Exception {
        setState(PlaylistState.UPDATING);
    }

    private void handleGroupRemoveError(Throwable e) throws Exception {
        setState(PlaylistState.UPDATE_ERROR);
    }

    private static void onGroupRemoveComplete() throws Exception {
    }

    /**
     * Turns the delete result into a Boolean so that an item can reach reloadAfterDelete.
     */
    private static Boolean toTrue(Void ignored) throws Exception {
        return Boolean.TRUE;
    }

    private void markDeleteStarted(Disposable d) throws Exception {
        setState(PlaylistState.DELETING);
    }

    private void markDeleted() throws Exception {
        setState(PlaylistState.DELETED);
    }

    private void reloadAfterDelete(Boolean success) throws Exception {
        loadPlaylists(true);
    }

    private void handleDeleteError(Throwable e) throws Exception {
        setState(PlaylistState.DELETE_ERROR);
    }

    private static void onDeleteComplete() throws Exception {
    }

    private void markLoadStarted(Disposable d) throws Exception {
        setState(PlaylistState.LOADING);
    }

    public MutableLiveData<PlaylistState> getState() {
        return state;
    }

    public enum PlaylistState {
        LOADED,
        LOADING,
        LOAD_ERROR,
        UPDATING,
        UPDATED,
        UPDATE_ERROR,
        CREATING,
        CREATED,
        CREATE_ERROR,
        DELETING,
        DELETED,
        DELETE_ERROR
    }

    /**
     * Single-method callback that createPlaylist uses to hand back the new playlist's id.
     */
    public interface ResultCallback<T> {
        void onResult(T item);
    }
}
