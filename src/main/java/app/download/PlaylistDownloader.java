/*
 * Keeps per-user values in the private user_session SharedPreferences file. saveEmail and
 * trackAccessCode each store one string, clearUserData empties the file, and download only writes
 * a log line. Every write uses apply, so the in-memory preferences change at once and the disk
 * write happens in the background.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;

import timber.log.Timber;

/**
 * User data and tracking events of the signed-in user. Starts no download; the account session
 * itself is kept by AccountService.
 */
public class PlaylistDownloader {

    private final SharedPreferences prefs;

    public PlaylistDownloader(Context context) {
        // Opened once per instance; every method here works on this one preferences file.
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public void saveEmail(String email) {
        prefs.edit()
                .putString("email", email)
                .apply();
    }

    public void clearUserData() {
        // clear removes every key in the file, including email and accessCode.
        prefs.edit()
                .clear()
                .apply();
    }

    public void trackAccessCode(String code) {
        // Logged through Timber at info level, then stored under accessCode, replacing any earlier
        // code.
        Timber.i("Access code submitted: %s", code);
        prefs.edit()
                .putString("accessCode", code)
                .apply();
    }

    // Records that the file was played; the file is cached only through DownloadController.
    public void download(AssetFile file) {
        Timber.i("File played: %d %s", file.getId(), file.getName());
    }
}
