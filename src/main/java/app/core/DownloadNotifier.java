/*
 * Posts download status notifications: an error notice, a progress notice with a stop action, and
 * a completion notice, all on the low-importance channel and all under notification id 1, so each
 * one replaces the previous. On API 26 and later the constructor creates both channels, which must
 * exist before anything is posted to them. cancelNotification instead clears id 2, the id
 * ExoPlayerImpl gives its player notification.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.support.StringHelper;

import pl.ralnotia.R;

public class DownloadNotifier {
    /**
     * The two constants hold the ids of the default and the low-importance channel on API 26 and
     * later, and both are null below it, where channels do not exist.
     */
    public static final String DEFAULT_CHANNEL_ID = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "notificationChannelId" : null;
    public static final String LOW_CHANNEL_ID = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? null : "lowNotificationChannelId";
    private final Context context;

    public DownloadNotifier(Context context) {
        this.context = context;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 26 there are no channels and the channel ids are null, so the creation block
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                    "Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel lowChannel = new NotificationChannel(LOW_CHANNEL_ID,
                    "Channel",
                    NotificationManager.IMPORTANCE_LOW);

            mNotificationManager.createNotificationChannel(defaultChannel);
            mNotificationManager.createNotificationChannel(lowChannel);
        }
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears only the id 2 notification; notifications posted by the show methods use id 1 and
        // are left in place.
        notificationManager.cancel(2);
    }

    public void showErrorNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, LOW_CHANNEL_ID);

        // The error notice is not ongoing, so the user can swipe it away, and posting it under id
        // 1 replaces any progress notice.
        builder.setContentTitle(context.getString(R.string.download))
                .setContentText(context.getString(R.string.download_error))
                .setSmallIcon(R.drawable.ic_file_download_black_24dp)
                .setOngoing(false)
                .setChannelId(LOW_CHANNEL_ID);

        Notification notification = builder.build();
        notificationManager.notify(1, notification);
    }

    public void showProgressNotification(int index,
                                         int range,
                                         long downloadedBytes,
                                         long totalBytes,
                                         String shortInfo,
                                         PendingIntent cancelIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The percent is computed in float and truncated by the cast, for example 512 of 2048
        // bytes gives 25; an unknown total of 0 gives 0 instead of dividing by zero.
        int progressPercent = totalBytes > 0 ? (int) (downloadedBytes * 100.0f / (totalBytes)) : 0;
        String downloadedBytesText = StringHelper.formatFileSize(context, downloadedBytes);
        String totalBytesText = StringHelper.formatFileSize(context, totalBytes);
        String downloadedLabelText = downloadedBytesText + "/" + totalBytesText;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, LOW_CHANNEL_ID);

        builder.setSmallIcon(R.drawable.ic_file_download_black_24dp)
                .setChannelId(LOW_CHANNEL_ID);

        // The completed branch needs a known, nonzero total that the downloaded count matches
        // exactly; setProgress(0, 0, false) removes the bar and the notice becomes dismissible.
        if (totalBytes > 0 && totalBytes == downloadedBytes) {
            builder.setContentTitle(context.getString(R.string.download))
                    .setContentText(context.getString(R.string.download_complete))
                    .setProgress(0, 0, false)
                    .setOngoing(false);
        } else {
            // While in progress the notice is ongoing, carries a stop action that fires
            // cancelIntent, and shows an indeterminate bar only when both byte counts are 0.
            builder.setContentTitle(context.getString(R.string.download) + " " + downloadedLabelText)
                    .setContentText(context.getString(R.string.download_in_progress, index, range, progressPercent))
                    .setSubText(downloadedLabelText)
                    .setTicker(downloadedLabelText)
                    .setSubText(shortInfo)
                    .setOngoing(true)
                    .setProgress(100, progressPercent, totalBytes == 0 && downloadedBytes == 0)
                    .addAction(R.drawable.ic_stop_black_24dp, context.getString(R.string.stop), cancelIntent);
        }

        Notification notification = builder.build();
        notificationManager.notify(1, notification);
    }

    public void showCompleteNotification() {
        // Passing 100 of 100 bytes selects the completed branch, where the null info and intent
        // are never read.
        showProgressNotification(0, 0, 100, 100, null, null);
    }
}
