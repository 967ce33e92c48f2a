package app.core;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.support.HexDigest;

public class MediaFileCache {
    private final File mediaDir;
    /**
     * Maps a URL to its hashed file name so the digest is computed once per URL. A concurrent map
     * lets callers on different threads share it.
     */
    private final Map<String, String> resolvedNames;

    public MediaFileCache(Context context) {
        this.resolvedNames = new ConcurrentHashMap<>();

        File cacheDir = new File(context.getFilesDir(), "cache");
        this.mediaDir = new File(cacheDir, "media");

        // The directory is created up front so files handed out by getFile have a parent to be
        // written into.
        mediaDir.mkdirs();
    }

    /**
     * Returns a file reference served by the cache. Clients should check if the file is complete
     * and exists by calling <code>hasCompleteFile()</code>.
     *
     * @see #hasCompleteFile(String, long)
     */
    public File getFile(String uri) {
        String name = resolvedNames.get(uri);

        if (name == null) {
            // Two threads may hash the same URL at once. Both compute the same name, so the second
            // put changes nothing.
            name = HexDigest.sha256Hex(uri);
            resolvedNames.put(uri, name);
        }

        return new File(mediaDir, name);
    }

    /**
     * Checks if a complete file exists. This check is performed by comparing the size
     * of the file with <code>expectedSize</code> argument.
     *
     * @param expectedSize expected size of the cached file
     */
    public boolean hasCompleteFile(String url, long expectedSize) {
        File file = getFile(url);
        // Only length is compared, so a partial file fails the check, while content is not
        // checked.
        return file.exists() && (expectedSize == file.length());
    }
}
