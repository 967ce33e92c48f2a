/*
 * Implements Player on top of ExoPlayer. enqueue builds one progressive source per MediaItem,
 * joins them in a concatenating source and keeps the items in a parallel list, so the player's
 * current media item index picks the matching item for getCurrentItem and for the notification's
 * title and artist. A listener installed at creation turns ExoPlayer state changes into
 * PlayerStateEvent posts on the EventBus and, for HTTP source errors, passes the response code to
 * AccountService before stopping. The notification is bound in the constructor and by play, and
 * unbound by stop, which also empties the list.
 */
package app.core;

import com.google.android.exoplayer2.util.Util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.google.android.exoplayer2.ui.PlayerControlView;

import app.account.AccountService;

import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import okhttp3.OkHttpClient;

import pl.ralnotia.R;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public class ExoPlayerImpl implements Player  {
    private final Context context;
    private final EventBus eventBus;
    /**
     * Kept index-aligned with the sources given to the concatenating source in enqueue; cleared by
     * enqueue and by stop.
     */
    private final List<MediaItem> queue = new ArrayList<>();
    private final ExoPlayer exoPlayer;
    private final com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory;
    private final DefaultDataSourceFactory dataSourceFactory;
    private final ProgressiveMediaSource.Factory mediaSourceFactory;
    private final Handler handler;
    private final com.google.android.exoplayer2.ui.PlayerNotificationManager notificationManager;
    private final AccountService accountService;

    public ExoPlayerImpl(final Context context,
                         final EventBus eventBus,
                         final OkHttpClient client,
                         final AccountService accountService,
                         final DownloadNotifier notifier) {
        this.context = context;
        this.eventBus = eventBus;
        this.accountService = accountService;

        // context and eventBus are assigned first because createExoPlayer reads context and the
        // listener it installs posts to eventBus.
        exoPlayer = createExoPlayer();
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // has to run on a thread that has one; source events from enqueue are delivered there.
        handler = new Handler();
        extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();

        final String userAgent = Util.getUserAgent(context, "demo app");
        // The ClientFactory, built from the user agent and AccountService, is the HTTP source
        // factory behind the data source factory below.
        ClientFactory httpDataSourceFactory = new ClientFactory(userAgent, accountService);

        // DefaultDataSourceFactory reads file, asset and content URIs itself and hands http and
        // https URIs to the HTTP factory, so both cached local files and remote URLs can be
        // enqueued.
        dataSourceFactory = new DefaultDataSourceFactory(context, null, httpDataSourceFactory);
        new ExoPlayer.Builder(context).build();
        mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);


        // Clears any notification already showing under id 2 before the player notification
        // manager takes that id.
        notifier.cancelNotification();

        final int id = 2;
        // The player notification goes on the low-importance channel, whose id is null below API
        // 26.
        notificationManager = new com.google.android.exoplayer2.ui.PlayerNotificationManager.Builder(context, id, DownloadNotifier.LOW_CHANNEL_ID)
                .setMediaDescriptionAdapter(new com.google.android.exoplayer2.ui.PlayerNotificationManager.MediaDescriptionAdapter() {
                    @Override
                    public PendingIntent createCurrentContentIntent(com.google.android.exoplayer2.Player player) {
                        // Tapping the notification opens MainActivity; FLAG_ACTIVITY_SINGLE_TOP
                        // reuses the instance already on top instead of stacking a new one.
                        return PendingIntent.getActivity(context,
                                0,
                                MainActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                                pendingIntentFlags());
                    }

                    @Override
                    public String getCurrentContentText(com.google.android.exoplayer2.Player player) {
                        // Returns null while the queue is empty or the index falls outside it, for
                        // example after stop.
                        MediaItem current = getCurrentItem();
                        return current != null ? current.getArtist() : null;
                    }

                    @Override
                    public String getCurrentContentTitle(com.google.android.exoplayer2.Player player) {
                        MediaItem current = getCurrentItem();
                        return current != null ? current.getTitle() : null;
                    }

                    private int pendingIntentFlags() {
                        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE
                        // is used there and no flag below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            return PendingIntent.FLAG_IMMUTABLE;
                        }

                        return 0;
                    }

                    @Override
                    public Bitmap getCurrentLargeIcon(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.ui.PlayerNotificationManager.BitmapCallback callback) {
                        // The app icon is decoded and returned synchronously on every call, so the
                        // callback is never used.
                        return BitmapFactory.decodeResource(ExoPlayerImpl.this.context.getResources(), R.drawable.app_icon);
                    }
                })
                .build();
        // Binds the notification to the player at once; stop unbinds it and play binds it again.
        notificationManager.setPlayer(exoPlayer);
    }

    private ExoPlayer createExoPlayer() {
        new DefaultTrackSelector(context);

        ExoPlayer exoPlayer = new ExoPlayer.Builder(context)
                .build();

        // Only onPlayerStateChanged, onPositionDiscontinuity(int) and onPlayerError act; every
        // other override is empty.
        exoPlayer.addListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onCues(List cues) {

            }

            @Override
            public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int reason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // IDLE and ENDED both map to STOPPED, READY maps to PLAYING or PAUSED according to
                // playWhenReady, and BUFFERING posts nothing, so subscribers keep the last state
                // while rebuffering.
                switch (playbackState) {
                    // idle
                    case com.google.android.exoplayer2.Player.STATE_IDLE:
                    // ended
                    case com.google.android.exoplayer2.Player.STATE_ENDED:
                        eventBus.post(new PlayerStateEvent(PlayerState.STOPPED));
                        break;
                    // ready
                    case com.google.android.exoplayer2.Player.STATE_READY:
                        eventBus.post(new PlayerStateEvent(playWhenReady ? PlayerState.PLAYING : PlayerState.PAUSED));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            @Override
            public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
            }

            @Override
            public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
            }

            @Override
            public void onRenderedFirstFrame() {

            }

            @Override
            public void onAvailableCommandsChanged(com.google.android.exoplayer2.Player.Commands availableCommands) {

            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {

            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {

            }

            // no 2.19.1 Player.Listener method matches this one
            public void J() {

            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                getCurrentIndex();
                // Every discontinuity is reported as TRACK_CHANGED, whatever its reason value.
                eventBus.post(new PlayerStateEvent(PlayerState.TRACK_CHANGED));
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

            }

            @Override
            public void onCues(com.google.android.exoplayer2.text.CueGroup cueGroup) {

            }

            @Override
            public void onEvents(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // ERROR is posted for every error. Only ExoPlaybackException errors go on to the cause check and
                // stop.
                eventBus.post(new PlayerStateEvent(PlayerState.ERROR));

                if (error instanceof ExoPlaybackException) {
                    ExoPlaybackException exoPlaybackException = (ExoPlaybackException) error;
                    // source error
                    if (exoPlaybackException.type == ExoPlaybackException.TYPE_SOURCE) {
                        IOException cause = exoPlaybackException.getSourceException();
                        // Only HTTP status failures carry a response code; other source
                        // IOExceptions skip AccountService.
                        if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                            HttpDataSource.InvalidResponseCodeException invalidResponseCodeException = (HttpDataSource.InvalidResponseCodeException) cause;
                            ExoPlayerImpl.this.accountService.handleResponseCode(invalidResponseCodeException.responseCode);
                        }
                    }
                    // Stopping also empties the queue and unbinds the notification, so
                    // getCurrentItem returns null afterwards.
                    stop();
                }
            }
        });

        return exoPlayer;
    }

    public void play() {
        // Only sets playWhenReady; playback begins once a source prepared by enqueue is ready, and
        // rebinding the notification undoes the unbinding done by stop.
        exoPlayer.setPlayWhenReady(true);
        notificationManager.setPlayer(exoPlayer);
    }

    /**
     * playWhenReady is required as well, so a paused but ready player returns false, while a
     * buffering one returns true even though no PLAYING event is posted for buffering.
     */
    public boolean isPlaying() {
        // ready or buffering
        return exoPlayer.getPlayWhenReady() && (exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY || exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_BUFFERING);
    }

    public MediaItem getCurrentItem() {
        int index = getCurrentIndex();
        // With three items queued and index 1 the second item is returned; after stop the queue is
        // empty, so any index yields null.
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    public void enqueue(MediaItem... items) {
        // Each call replaces the whole queue rather than appending to it.
        queue.clear();
        List<MediaSource> sources = new ArrayList<>();

        for (MediaItem item : items) {
            // Sources and items are added in the same order, so source i in the concatenation
            // corresponds to queue entry i.
            sources.add(mediaSourceFactory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(item.getUri())));
            queue.add(item);

            timber.log.Timber.d("Enqueuing uri for playback '%s'", item.getUri());
        }

        // With no items the concatenation is empty and is still prepared.
        com.google.android.exoplayer2.source.BaseMediaSource mediaSource = new com.google.android.exoplayer2.source.ConcatenatingMediaSource(sources.toArray(new MediaSource[0]));
        // Source events arrive on the handler's thread; all of these callbacks are empty.
        mediaSource.addEventListener(handler, new com.google.android.exoplayer2.source.MediaSourceEventListener() {
            @Override
            public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

            }

            @Override
            public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

            }

            @Override
            public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

            }

            @Override
            public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {

            }

            @Override
            public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

            }
        });

        // Preparing loads the new source but does not start playback; play does that.
        exoPlayer.prepare(mediaSource);
    }

    public void attachView(final View v) {
        // A null or non-PlayerControlView argument is ignored.
        if (v != null && v instanceof PlayerControlView) {
            PlayerControlView playerControlView = (PlayerControlView) v;
            playerControlView.setPlayer(exoPlayer);
        }
    }

    public void stop() {
        // Clearing the queue makes getCurrentItem and the notification's title and text return
        // null, and setPlayer(null) removes the notification until play binds it again.
        exoPlayer.stop();
        queue.clear();
        notificationManager.setPlayer(null);
    }

    private int getCurrentIndex() {
        // This is the index within the concatenated source, which matches the position in queue.
        return exoPlayer.getCurrentMediaItemIndex();
    }

    /**
     * index counts items in enqueued order; C.TIME_UNSET starts that item at its default position.
     */
    @Override
    public void seekTo(int index) {
        // position unset
        exoPlayer.seekTo(index, com.google.android.exoplayer2.C.TIME_UNSET);
    }
}
