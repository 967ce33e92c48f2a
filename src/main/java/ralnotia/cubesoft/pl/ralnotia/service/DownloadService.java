/*
 * Runs queued download batches on the IntentService worker thread. Items arrive as a parcelled
 * list; any item whose file already has the expected length is skipped, and the rest are fetched
 * one at a time with OkHttp and streamed into their files. Each item and the batch as a whole post
 * PENDING, ERROR or COMPLETED events on the EventBus, while a throttled notification shows
 * batch-wide progress with a stop action. That action reaches StopDownloadReceiver, which clears
 * the shared running flag in Config; downloads poll the flag before each request and after each
 * chunk.
 */
package ralnotia.cubesoft.pl.ralnotia.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.eventbus.EventBus;

import app.config.Config;

import app.core.DownloadNotifier;

import ralnotia.cubesoft.pl.ralnotia.app.RalnoTiaApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Source;
import okio.BufferedSink;
import okio.Okio;

public class DownloadService extends IntentService {

    /**
     * Holds the batch's pending items while it runs and is cleared at its end; every access
     * synchronizes on the list itself.
     */
    private final List<DownloadItem> activeDownloads = new ArrayList<>();
    @Inject
    OkHttpClient httpClient;

    /**
     * Its running flag is set true at batch start and cleared by StopDownloadReceiver;
     * throwIfStopped polls it.
     */
    @Inject
    Config controller;

    @Inject
    EventBus eventBus;

    @Inject
    DownloadNotifier notifier;
    /**
     * Wall-clock time of the last progress notification in milliseconds; it starts at 0, so the
     * first progress update of the service's life is always shown.
     */
    private long lastNotifyTime;
    // Set when a file of the running batch fails, so that its error notification stays.
    private boolean failed;

    /**
     * IntentService uses this name for its worker thread.
     */
    public DownloadService() {
        super("DownloadService");
    }

    // Aborts the current download once the stop receiver has cleared the running flag.
    private void throwIfStopped() throws StopException {
        if (!controller.isRunning()) {
            throw new StopException();
        }
    }

    /**
     * Broadcast to StopDownloadReceiver with request code 0, so each call refers to the same
     * PendingIntent.
     */
    private PendingIntent createStopIntent() {
        Intent stopIntent = new Intent(this, StopDownloadReceiver.class);
        return PendingIntent.getBroadcast(this, 0, stopIntent, getPendingIntentFlags());
    }

    /**
     * Fetches one item into its file and reports chunks to the listener. Error statuses and read
     * or write failures are caught here: they set failed, show the error notification and post
     * ERROR. A stop is caught quietly. Every path, including a stop before the request, ends by
     * posting COMPLETED for the item, so a failed item yields ERROR then COMPLETED. Closing the
     * source is the only step whose IOException escapes to the caller.
     */
    private void downloadFile(
            DownloadItem downloadItem,
            ProgressListener listener
    ) throws IOException {

        BufferedSink sink = null;
        Source source = null;

        try {
            // After a stop, each remaining item of the batch fails here at once, before any
            // request is made.
            throwIfStopped();
            String url = downloadItem.url;
            File destinationFile = downloadItem.file;

            downloadItem.setActive(true);
            // Re-posts PENDING for this item, now marked active; runDownloads already posted it
            // once as inactive.
            postPendingItem(downloadItem);

            Request request = new Request.Builder().url(url).build();
            // Synchronous call; it blocks the worker thread, which IntentService allows.
            Response httpResponse = httpClient.newCall(request).execute();
            // An error status fails the item; its body is not written as the file.
            if (!httpResponse.isSuccessful()) {
                httpResponse.close();
                throw new IOException("HTTP " + httpResponse.code());
            }
            ResponseBody body = httpResponse.body();
            // OkHttp gives -1 when the length is unknown; the value only reaches the listener's
            // total argument.
            long contentLength = body.contentLength();
            source = body.source();

            sink = Okio.buffer(Okio.sink(destinationFile));
            // Reading straight into the sink's own buffer and then calling emit() pushes each
            // chunk to the file without an extra copy.
            okio.Buffer sinkBuffer = sink.buffer();

            listener.onStart();

            long bytesRead;
            long totalRead = 0;

            // Each pass reads up to 8192 bytes, and -1 marks the end of the body. Because the stop
            // check runs after every chunk, a stop takes effect within one chunk and leaves a
            // partial file.
            while ((bytesRead = source.read(sinkBuffer, 8192)) != -1) {
                sink.emit();
                totalRead += bytesRead;
                listener.onProgress(contentLength, bytesRead, totalRead);
                throwIfStopped();
            }

            listener.onFinished();
        } catch (IOException e) {
            failed = true;
            showErrorNotification();
            downloadItem.setActive(false);
            postError(downloadItem);
            timber.log.Timber.e(e, "Download error!");
        } catch (StopException e) {
            downloadItem.setActive(false);
            timber.log.Timber.w(e, "Download stopped!");
        } finally {
            // Flushing writes the last buffered bytes, so a write error can surface only here.
            try {
                if (sink != null) {
                    sink.flush();
                    sink.close();
                }
            } catch (IOException e) {
                // A full disk, for one: the file is incomplete, so the item failed.
                failed = true;
                showErrorNotification();
                postError(downloadItem);
                timber.log.Timber.e(e, "Download error!");
            }
            if (source != null) {
                source.close();
            }
            downloadItem.setActive(false);
            postCompletedItem(downloadItem);
        }

    }

    /**
     * Filters out complete files, then arms the running flag and resets failed. It posts the batch
     * PENDING event and one PENDING per item, then downloads items in sequence. A byte counter
     * shared across items makes progress batch-wide rather than per-file.
     */
    private void runDownloads(ArrayList<DownloadItem> downloadItems) throws IOException {
        final List<DownloadItem> pendingDownloads = new ArrayList<>();
        for (DownloadItem downloadItem : downloadItems) {
            if (!isAlreadyDownloaded(downloadItem)) {
                pendingDownloads.add(downloadItem);
            }
        }

        synchronized (activeDownloads) {
            activeDownloads.clear();
            activeDownloads.addAll(pendingDownloads);
        }

        controller.setRunning(true);
        failed = false;
        postPending();

        // Kept in a one-element array so the anonymous listeners can add to it. It runs across all
        // items and is never reset between them.
        long[] bytesRef = new long[1];
        bytesRef[0] = 0;
        pendingDownloads.size();
        // Sums the expected sizes of pending items only; skipped files count toward neither side
        // of the percentage.
        long totalSize = 0;

        for (DownloadItem item : pendingDownloads) {
            totalSize += item.size;
            postPendingItem(item);
        }

        final long totalBytes = totalSize;
        final int count = pendingDownloads.size();

        // A failed or stopped item doesn't end the loop; later items still run through
        // downloadFile.
        for (int i = 0; i < count; i++) {
            final int position = i;
            downloadFile(pendingDownloads.get(i), new ProgressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(long total, long read, long downloaded) {
                    // Example: items of 1000 and 3000 bytes give totalBytes 4000. After the first
                    // item and 1000 bytes of the second, bytesRef is 2000, which reports 50%.
                    bytesRef[0] += read;
                    reportProgress(position, count, bytesRef[0], totalBytes);
                }

                @Override
                public void onFinished() {
                    reportProgress(position, count, bytesRef[0], totalBytes);
                }
            });
        }

        synchronized (activeDownloads) {
            activeDownloads.clear();
        }
        // A batch that was stopped without any failure still shows the completion notification.
        if (!failed) {
            finishNotification();
        }
        postCompleted();
    }

    /**
     * Integer division: 2000 downloaded of 4000 gives 2000*100/4000 = 50.
     */
    private void reportProgress(int position, int count, long downloadedBytes, long totalBytes) {
        int percentProgress = (int) (downloadedBytes * 100 / totalBytes);
        updateNotification(percentProgress, position, count, totalBytes, downloadedBytes);
    }

    private void updateNotification(int percentProgress, int position, int count, long totalBytes, long downloadedBytes) {
        // Throttles updates to at most one per second, but 100% always shows. The position passed
        // on is the zero-based index of the current item.
        if (percentProgress == 100 || System.currentTimeMillis() - lastNotifyTime >= 1000) {
            notifier.showProgressNotification(
                    position,
                    count,
                    downloadedBytes,
                    totalBytes,
                    "Download ...",
                    createStopIntent()
            );
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    /**
     * IntentService queues intents, so a second call runs its batch after the current one on the
     * same thread.
     */
    public static void start(Context context, ArrayList<DownloadItem> downloadItems) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putParcelableArrayListExtra("downloadList", downloadItems);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Injection runs for each intent, before runDownloads reads any injected field.
        getApp().getComponent().injectDownloadService(this);
        try {
            runDownloads(intent.<DownloadItem>getParcelableArrayListExtra("downloadList"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 12 and later require an explicit mutability flag on every PendingIntent.
     */
    private int getPendingIntentFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Treats a file as complete when it exists with exactly the expected length. A partial file
     * from a stop or error is fetched again whenever its length differs.
     */
    private boolean isAlreadyDownloaded(DownloadItem downloadItem) {
        File file = downloadItem.file;
        long size = downloadItem.size;

        return file.exists() && file.length() == size;
    }

    private void finishNotification() {
        notifier.showCompleteNotification();
    }

    private void showErrorNotification() {
        notifier.showErrorNotification();
    }

    private void postCompleted() {
        eventBus.post(new DownloadEvent(DownloadEvent.Status.COMPLETED));
    }

    private void postCompletedItem(DownloadItem item) {
        eventBus.post(new DownloadEvent(DownloadEvent.Status.COMPLETED, item));
    }

    private void postError(DownloadItem item) {
        eventBus.post(new DownloadEvent(DownloadEvent.Status.ERROR, item));
    }

    private void postPending() {
        eventBus.post(new DownloadEvent(DownloadEvent.Status.PENDING));
    }

    private void postPendingItem(DownloadItem item) {
        eventBus.post(new DownloadEvent(DownloadEvent.Status.PENDING, item));
    }

    public RalnoTiaApplication getApp() {
        return (RalnoTiaApplication) getApplication();
    }

    interface ProgressListener {
        void onStart();

        void onProgress(long total, long read, long downloaded);

        void onFinished();
    }

    /**
     * The parcel order is id, url, file path, title, size, and the Parcel constructor must read in
     * that same order. The active flag isn't parcelled, so it is false in any item read from an
     * intent.
     */
    public static class DownloadItem implements Parcelable {
        private final long id;
        private final String url;
        private final File file;
        private final String title;
        private final long size;

        private boolean active;

        public DownloadItem(long id, String url, File file, String title, long size) {
            this.id = id;
            this.url = url;
            this.file = file;
            this.title = title;
            this.size = size;
        }

        DownloadItem(Parcel in) {
            this.id = in.readLong();
            this.url = in.readString();
            this.file = new File(in.readString());
            this.title = in.readString();
            this.size = in.readLong();
        }

        public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator<DownloadItem>() {
            public DownloadItem createFromParcel(Parcel in) {
                return new DownloadItem(in);
            }

            public DownloadItem[] newArray(int size) {
                return new DownloadItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(url);
            dest.writeString(file.getPath());
            dest.writeString(title);
            dest.writeLong(size);
        }

        public long getId() {
            return id;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /**
     * Batch-wide events carry a null item; per-item events carry the item they concern.
     */
    public static class DownloadEvent {
        public enum Status {
            PENDING,
            COMPLETED,
            ERROR
        }

        private final DownloadItem item;
        private final Status status;

        private DownloadEvent(Status status, DownloadItem downloadItem) {
            this.status = status;
            this.item = downloadItem;
        }

        private DownloadEvent(Status status) {
            this.status = status;
            this.item = null;
        }

        public DownloadItem getItem() {
            return item;
        }

        public Status getStatus() {
            return status;
        }
    }

    /**
     * A checked type kept apart from IOException so that a stop takes its own catch branch.
     */
    private class StopException extends Exception {
    }
}
