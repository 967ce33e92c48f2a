package app.core;

import a3.m0_2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import b9.EventBus;

import com.google.android.exoplayer2.ui.PlayerControlView;

import d6.AccountService;

import ralnotia.cubesoft.pl.ralnotia.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import k1.i2_2;
import k1.i3_2;
import k1.l2_2;
import k1.m2_2;
import k1.n3_2;
import k1.o_2;
import k1.q_2;
import k1.r1_2;
import k1.r_2;
import k1.w1_2;

import l2.g0_2;
import l2.s_2;

import m8.b0_2;

import pl.ralnotia.R;

import x2.m_2;

import z2.t_2;
import z2.z_2;

/**
 * Keeps its own MediaItem list next to the player's sources, so the player's current index can be
 * mapped back to a title and artist.
 */
public class ExoPlayerImpl implements Player  {
    private final Context context;
    private final EventBus eventBus;
    /**
     * The i-th entry describes the i-th source passed in enqueue. getCurrentItem relies on the two
     * staying in step.
     */
    private final List<MediaItem> queue = new ArrayList<>();
    private final r_2 exoPlayer;
    private final p1.i_2 meter;
    private final t_2 dataSourceFactory;
    private final g0_2.b_2 mediaSourceFactory;
    private final Handler handler;
    private final y2.i_2 notificationManager;
    private final AccountService accountService;

    public ExoPlayerImpl(final Context context,
                         final EventBus eventBus,
                         final b0_2 client,
                         final AccountService accountService,
                         final DownloadNotifier notifier) {
        this.context = context;
        this.eventBus = eventBus;
        this.accountService = accountService;

        // createExoPlayer uses context directly and eventBus inside its listener, so both must be
        // assigned before this call.
        exoPlayer = createExoPlayer();
        // The no-argument Handler binds to the constructing thread's Looper, which that thread
        // must have. Load callbacks registered in enqueue are delivered there.
        handler = new Handler();
        meter = new p1.i_2();

        final String userAgent = m0_2.h0(context, "demo app");
        HttpSourceFactory httpDataSourceFactory = new HttpSourceFactory(userAgent, accountService);

        dataSourceFactory = new t_2(context, null, httpDataSourceFactory);
        new r_2.b_2(context).e();
        mediaSourceFactory = new g0_2.b_2(dataSourceFactory);


        // Clears any leftover notification with id 2 before the playback notification below is
        // built with that same id.
        notifier.cancelNotification();

        // This must match the id DownloadNotifier.cancelNotification cancels. Download
        // notifications use id 1, so the two never replace each other.
        final int id = 2;
        notificationManager = new y2.i_2.c_2(context, id, DownloadNotifier.LOW_CHANNEL_ID)
                .b(new y2.i_2.e_2() {
                    @Override
                    public PendingIntent b(m2_2 player) {
                        return PendingIntent.getActivity(context,
                                0,
                                MainActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                                pendingIntentFlags());
                    }

                    @Override
                    public String d(m2_2 player) {
                        // This returns null when nothing is queued or the index is out of range,
                        // for example after stop cleared the queue.
                        MediaItem current = getCurrentItem();
                        return current != null ? current.getArtist() : null;
                    }

                    @Override
                    public String c(m2_2 player) {
                        MediaItem current = getCurrentItem();
                        return current != null ? current.getTitle() : null;
                    }

                    // Apps targeting Android 12 (S) or later must state PendingIntent mutability.
                    // Older versions keep the default with 0.
                    private int pendingIntentFlags() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            return PendingIntent.FLAG_IMMUTABLE;
                        }

                        return 0;
                    }

                    @Override
                    public Bitmap e(m2_2 player, y2.i_2.b_2 callback) {
                        return BitmapFactory.decodeResource(ExoPlayerImpl.this.context.getResources(), R.drawable.app_icon);
                    }
                })
                .a();
        notificationManager.r(exoPlayer);
    }

    private r_2 createExoPlayer() {
        new m_2(context);

        r_2 exoPlayer = new r_2.b_2(context)
                .e();

        exoPlayer.F(new m2_2.d_2() {
            @Override
            public void k(List cues) {

            }

            @Override
            public void t(b3.z_2 videoSize) {

            }

            @Override
            public void a(boolean isLoading) {
            }

            @Override
            public void z(int mode) {
            }

            @Override
            public void i(int reason) {

            }

            @Override
            public void m0(boolean shuffle) {
            }

            // Only idle, ready and ended produce events. Buffering (2) posts nothing, so
            // subscribers keep the last state while loading.
            @Override
            public void A(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // idle
                    case 1:
                    // ended
                    case 4:
                        eventBus.j(new PlayerStateEvent(PlayerState.STOPPED));
                        break;
                    // ready
                    case 3:
                        // Ready with playWhenReady false means the user paused.
                        eventBus.j(new PlayerStateEvent(playWhenReady ? PlayerState.PLAYING : PlayerState.PAUSED));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void C(boolean playWhenReady) {
            }

            @Override
            public void j0(i3_2 timeline, int reason) {
            }

            @Override
            public void i0(r1_2 mediaItem, int reason) {
            }

            @Override
            public void n(c2.a_2 metadata) {
            }

            @Override
            public void K() {

            }

            @Override
            public void T(m2_2.b_2 availableCommands) {

            }

            @Override
            public void l0(int playbackState, boolean playWhenReady) {

            }

            @Override
            public void V(w1_2 playbackParameters) {

            }

            @Override
            public void P(int repeatMode) {

            }

            @Override
            public void e0(n3_2 trackSelections) {

            }

            @Override
            public void I(boolean isLoading) {

            }

            @Override
            public void c0(m2_2.e_2 oldPosition, m2_2.e_2 newPosition, int reason) {

            }

            @Override
            public void J() {

            }

            @Override
            public void L(i2_2 error) {

            }

            @Override
            public void a0(int reason, int oldIndex) {

            }

            @Override
            public void D(int oldIndex) {
                getCurrentIndex();
                eventBus.j(new PlayerStateEvent(PlayerState.TRACK_CHANGED));
            }

            @Override
            public void Q(boolean playWhenReady, int reason) {

            }

            @Override
            public void c(l2_2 playbackParameters) {
            }

            @Override
            public void Z(boolean isPlaying) {

            }

            @Override
            public void k0(o_2 error) {

            }

            @Override
            public void j(n2.e_2 event) {

            }

            @Override
            public void h0(m2_2 player, m2_2.c_2 events) {

            }

            @Override
            public void B(i2_2 error) {
                // ERROR is posted for every error. Only q_2 errors go on to the cause check and
                // stop.
                eventBus.j(new PlayerStateEvent(PlayerState.ERROR));

                if (error instanceof q_2) {
                    q_2 exoPlaybackException = (q_2) error;
                    // source error
                    if (exoPlaybackException.q == 0) {
                        IOException cause = exoPlaybackException.l();
                        if (cause instanceof z_2.e_2) {
                            z_2.e_2 invalidResponseCodeException = (z_2.e_2) cause;
                            ExoPlayerImpl.this.accountService.e(invalidResponseCodeException.q);
                        }
                    }
                    // stop also clears the queue, so after such an error the caller must enqueue
                    // again before play.
                    stop();
                }
            }
        });

        return exoPlayer;
    }

    public void play() {
        exoPlayer.h(true);
        // The player is passed here again because stop passes null to the same call.
        notificationManager.r(exoPlayer);
    }

    public boolean isPlaying() {
        // ready or buffering
        return exoPlayer.p() && (exoPlayer.t() == 3 || exoPlayer.t() == 2);
    }

    public MediaItem getCurrentItem() {
        int index = getCurrentIndex();
        // The bounds check covers an empty queue and an index left over after stop cleared the
        // list.
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    public void enqueue(MediaItem... uris) {
        // This replaces the queue rather than appending to it, keeping queue and sources in step
        // index by index.
        queue.clear();
        List<s_2> sources = new ArrayList<>();

        // With no items, an empty source list is still handed to the player.
        for (MediaItem item : uris) {
            sources.add(mediaSourceFactory.b(r1_2.d(item.getUri())));
            queue.add(item);

            e9.a_2.b("Enqueuing uri for playback '%s'", item.getUri());
        }

        l2.a_2 mediaSource = new l2.g_2(sources.toArray(new s_2[0]));
        mediaSource.b(handler, new l2.z_2() {
            @Override
            public void H(int windowIndex, s_2.b_2 mediaPeriodId, l2.l_2 loadEventInfo, l2.o_2 mediaLoadData) {

            }

            @Override
            public void N(int windowIndex, s_2.b_2 mediaPeriodId, l2.o_2 mediaLoadData) {

            }

            @Override
            public void O(int windowIndex, s_2.b_2 mediaPeriodId, l2.l_2 loadEventInfo, l2.o_2 mediaLoadData) {

            }

            @Override
            public void R(int windowIndex, s_2.b_2 mediaPeriodId, l2.l_2 loadEventInfo, l2.o_2 mediaLoadData) {

            }

            @Override
            public void W(int windowIndex, s_2.b_2 mediaPeriodId, l2.l_2 loadEventInfo, l2.o_2 mediaLoadData, IOException error, boolean wasCanceled) {

            }
        });

        exoPlayer.a(mediaSource);
    }

    public void attachView(final View v) {
        // Any view that is not a PlayerControlView is ignored.
        if (v != null && v instanceof PlayerControlView) {
            PlayerControlView playerControlView = (PlayerControlView) v;
            playerControlView.setPlayer(exoPlayer);
        }
    }

    public void stop() {
        exoPlayer.stop();
        queue.clear();
        notificationManager.r(null);
    }

    private int getCurrentIndex() {
        return exoPlayer.O();
    }

    @Override
    public void setRepeatMode(int mode) {
        // position unset
        exoPlayer.n(mode, -9223372036854775807L);
    }
}
