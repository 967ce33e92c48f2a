/*
 * Turns asset files into download jobs whose target is a cache file keyed by the asset URL, hands
 * them to DownloadService, and keeps a map of in-flight jobs by id that download events update on
 * the main thread through EventBus. Because enqueue and isCached resolve the target through the
 * same cache mapping, a finished download is later found by isCached and getLocalUri.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;
import ralnotia.cubesoft.pl.ralnotia.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import app.support.AssetUrls;

public class DownloadController {
    private final Context context;
    /**
     * Entries are added on a PENDING event and removed on COMPLETED or ERROR; other statuses leave
     * the map as is, and a second job with the same id replaces the first.
     */
    private final Map<Long, DownloadService.DownloadItem> activeDownloads = new HashMap<>();
    private final MediaFileCache cache;
    private final EventBus eventBus;

    public DownloadController(Context context, MediaFileCache cache, final EventBus eventBus) {
        this.context = context;
        this.cache = cache;
        this.eventBus = eventBus;
        // Registering here means this instance receives DownloadEvent posts from the moment it is
        // built.
        eventBus.register(this);
    }

    public void enqueue(AssetFile... items) {
        ArrayList<DownloadService.DownloadItem> queue = new ArrayList<>();

        for (AssetFile item : items) {
            long id = item.getId();
            String url = AssetUrls.assetUrl(item).toString();
            File file = cache.getFile(url);
            queue.add(new DownloadService.DownloadItem(id,
                    url,
                    file,
                    item.getName(),
                    item.getSize()));
        }

        // An empty argument list still reaches DownloadService.start, with an empty queue.
        startDownloads(queue);
    }

    public Uri getLocalUri(Uri uri) {
        // Maps the URI's string to its cache file, which may not exist yet or may be partial.
        return Uri.fromFile(cache.getFile(uri.toString()));
    }

    public boolean isCached(AssetFile item) {
        String url = AssetUrls.assetUrl(item).toString();
        // Counts as cached only when the file length equals the asset's reported size, so a
        // partial download returns false.
        return cache.hasCompleteFile(url, item.getSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadService.DownloadEvent event) {
        DownloadService.DownloadItem item = event.getItem();

        if (item == null) {
            return;
        }

        switch (event.getStatus()) {
            case PENDING:
                activeDownloads.put(item.getId(), item);
                break;

            case COMPLETED:
            case ERROR:
                activeDownloads.remove(item.getId());
                break;

            default:
                break;
        }
    }

    private void startDownloads(ArrayList<DownloadService.DownloadItem> queue) {
        DownloadService.start(context, queue);
    }

    public void enqueueArchive(Archive archive) {
        enqueue(archive.getItems().toArray(new AssetFile[0]));
    }

    public void enqueueAsset(Asset asset) {
        enqueue(asset.getItems().toArray(new AssetFile[0]));
    }

    public void enqueuePlaylist(Playlist playlist) {
        enqueue(playlist.getItems().toArray(new AssetFile[0]));
    }

    public boolean isDownloading(AssetFile item) {
        return activeDownloads.containsKey(item.getId());
    }
}
