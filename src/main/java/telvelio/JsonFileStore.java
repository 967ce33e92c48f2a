/*
 * Stores account and per-user data as JSON files under the app's private files directory and
 * exposes each read and write as a cold Observable. Nothing touches the disk until subscription,
 * and each new subscription repeats the file work. Loads emit at most one value and then complete;
 * a missing file just completes, which is what lets the view models fall back from the cache to
 * the API. Saves create the directory, overwrite the file and then emit true. An exception thrown
 * while reading or writing reaches subscribers as onError.
 */
package telvelio;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class JsonFileStore {
    /**
     * Base directory for every file path this class builds.
     */
    private final File rootDir;

    public JsonFileStore(Context context) {
        rootDir = context.getFilesDir();
    }

    /**
     * Reads accounts/<accountId>/account.json. This is the same path that writeAccount uses for an
     * account whose getId() equals accountId.
     */
    private void readAccount(long accountId, ObservableEmitter<Account> emitter) throws Exception {
        File accountDir = accountDir(accountId);
       File accountFile = new File(accountDir, "account.json");

       ObjectMapper mapper = new ObjectMapper();

       if (accountFile.exists()) {
           Account account = mapper.readValue(new FileInputStream(accountFile), new TypeReference<Account>(){});

           // A file holding JSON null deserializes to null, and RxJava 2 does not allow null
           // items, so that case completes without emitting.
           if (account != null) {
               emitter.onNext(account);
           }
       }

       emitter.onComplete();
    }

    private void readArchives(long userId, ObservableEmitter<List<Archive>> emitter) throws Exception {
        File userDir = userDir(userId);
        // For userId 42 this resolves to <filesDir>/users/42/archives.json.
        File archivesFile = new File(userDir, "archives.json");

        ObjectMapper mapper = new ObjectMapper();

        if (archivesFile.exists()) {
            // The TypeReference keeps the element type, so Jackson builds Archive objects rather
            // than maps.
            List<Archive> archives = mapper.readValue(new FileInputStream(archivesFile), new TypeReference<List<Archive>>(){});

            if (archives != null) {
                emitter.onNext(archives);
            }
        }

        // Reached on both the missing-file path and the found-file path, so subscribers always get
        // completion unless the read throws.
        emitter.onComplete();
    }

    /**
     * Same flow as readArchives, but it reads assets.json in the user's directory.
     */
    private void readAssets(long userId, ObservableEmitter<List<Asset>> emitter) throws Exception {
        File userDir = userDir(userId);
        File assetsFile = new File(userDir, "assets.json");

        ObjectMapper mapper = new ObjectMapper();

        if (assetsFile.exists()) {
            List<Asset> assets = mapper.readValue(new FileInputStream(assetsFile), new TypeReference<List<Asset>>(){});

            if (assets != null) {
                emitter.onNext(assets);
            }
        }

        emitter.onComplete();
    }

    /**
     * Same flow as readArchives, but it reads playlists.json in the user's directory.
     */
    private void readPlaylists(long userId, ObservableEmitter<List<Playlist>> emitter) throws Exception {
        File userDir = userDir(userId);
        File playlistsFile = new File(userDir, "playlists.json");

        ObjectMapper mapper = new ObjectMapper();

        if (playlistsFile.exists()) {
            List<Playlist> playlists = mapper.readValue(new FileInputStream(playlistsFile), new TypeReference<List<Playlist>>(){});

            if (playlists != null) {
                emitter.onNext(playlists);
            }
        }

        emitter.onComplete();
    }

    private void writeAccount(Account account, ObservableEmitter<Boolean> emitter) throws Exception {
        File accountDir = accountDir(account.getId());
        // mkdirs creates accounts/<id> and any missing parents; when the directory already exists,
        // this step has no effect.
        accountDir.mkdirs();

        File accountFile = new File(accountDir, "account.json");

        ObjectMapper mapper = new ObjectMapper();

        // writeValue replaces the whole file contents with the serialized account.
        mapper.writeValue(new FileOutputStream(accountFile), account);

        // true is emitted only after writeValue returns; a failed write ends in onError, so
        // subscribers never receive false.
        emitter.onNext(true);

        emitter.onComplete();
    }

    /**
     * Overwrites users/<userId>/archives.json with the given list, which is the file that
     * readArchives reads back.
     */
    private void writeArchives(long userId, List<Archive> archives, ObservableEmitter<Boolean> emitter) throws Exception {
        File userDir = userDir(userId);
        userDir.mkdirs();

        File archivesFile = new File(userDir, "archives.json");

        ObjectMapper mapper = new ObjectMapper();

        mapper.writeValue(new FileOutputStream(archivesFile), archives);

        emitter.onNext(true);

        emitter.onComplete();
    }

    /**
     * Overwrites users/<userId>/assets.json, which is the file that readAssets reads back.
     */
    private void writeAssets(long userId, List<Asset> assets, ObservableEmitter<Boolean> emitter) throws Exception {
        File userDir = userDir(userId);
        userDir.mkdirs();

        File assetsFile = new File(userDir, "assets.json");

        ObjectMapper mapper = new ObjectMapper();

        mapper.writeValue(new FileOutputStream(assetsFile), assets);

        emitter.onNext(true);

        emitter.onComplete();
    }

    /**
     * Overwrites users/<userId>/playlists.json, which is the file that readPlaylists reads back.
     */
    private void writePlaylists(long userId, List<Playlist> playlists , ObservableEmitter<Boolean> emitter) throws Exception {
        File userDir = userDir(userId);
        userDir.mkdirs();

        File playlistsFile = new File(userDir, "playlists.json");

        ObjectMapper mapper = new ObjectMapper();

        mapper.writeValue(new FileOutputStream(playlistsFile), playlists);

        emitter.onNext(true);

        emitter.onComplete();
    }

    private File accountDir(long accountId) {
        File accountsDir = new File(rootDir, "accounts");

        // The id is written in decimal as the directory name, so id 7 gives accounts/7.
        return new File(accountsDir, Long.toString(accountId));
    }

    private File userDir(long userId) {
        File usersDir = new File(rootDir, "users");

        // Users and accounts live under separate roots, so equal ids never share a directory.
        return new File(usersDir, Long.toString(userId));
    }

    public Observable<Account> loadAccount(long accountId) {
        // Observable.create defers the read until subscription; the checked exceptions from
        // readAccount become onError.
        return Observable.create(emitter -> readAccount(accountId, emitter));
    }

    public Observable<List<Archive>> loadArchives(long userId) {
        return Observable.create(emitter -> readArchives(userId, emitter));
    }

    public Observable<List<Asset>> loadAssets(long userId) {
        return Observable.create(emitter -> readAssets(userId, emitter));
    }

    public Observable<List<Playlist>> loadPlaylists(long userId) {
        return Observable.create(emitter -> readPlaylists(userId, emitter));
    }

    public Observable<Boolean> saveAccount(Account account) {
        return Observable.create(emitter -> writeAccount(account, emitter));
    }

    /**
     * The list is captured by the lambda and serialized when subscribed, not when this method is
     * called.
     */
    public Observable<Boolean> saveArchives(long userId, List<Archive> archives) {
        return Observable.create(emitter -> writeArchives(userId, archives, emitter));
    }

    public Observable<Boolean> saveAssets(long userId, List<Asset> assets) {
        return Observable.create(emitter -> writeAssets(userId, assets, emitter));
    }

    public Observable<Boolean> savePlaylists(long userId, List<Playlist> playlists) {
        return Observable.create(emitter -> writePlaylists(userId, playlists, emitter));
    }
}
