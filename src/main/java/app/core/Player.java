/*
 * Declares the playback contract the app uses: a replaceable queue of MediaItem values, play, stop
 * and seek by queue index, with state changes reported as PlayerStateEvent objects rather than
 * return values.
 */
package app.core;

import android.net.Uri;
import android.view.View;

public interface Player  {
    enum PlayerState {
        PLAYING, PAUSED, STOPPED, TRACK_CHANGED, ERROR;
    }

    class PlayerStateEvent {
        private final PlayerState state;

        /**
         * Package-private, so only classes in app.core can create events.
         */
        PlayerStateEvent(PlayerState state)  {
            this.state = state;
        }

        public PlayerState getState() {
            return state;
        }
    }

    /**
     * Its fields are final and set once through create, since the constructor is private.
     */
    class MediaItem {
        private final Uri uri;
        private final String title;
        private final String artist;
        private final long id;

        private MediaItem(Uri uri, String title, String artist, long id) {
            this.uri = uri;
            this.title = title;
            this.artist = artist;
            this.id = id;
        }

        public static MediaItem create(Uri uri, String title, String artist, long id) {
            return new MediaItem(uri, title, artist, id);
        }

        public String getTitle() {
            return title;
        }

        public long getId() {
            return id;
        }

        public String getArtist() {
            return artist;
        }

        public Uri getUri() {
            return uri;
        }
    }

    void enqueue(MediaItem... items);
    void play();
    void stop();
    boolean isPlaying();
    MediaItem getCurrentItem();
    /**
     * index is a position in the queue given to enqueue, not a time.
     */
    void seekTo(int index);
    void attachView(final View v);
}
