/*
 * Wraps a Playlist for parceling. It writes the id, name, date, the isDefault flag as an int, then
 * the file list. The private constructor reads these back in the same order into a new Playlist. A
 * new field must be added at the same position on both sides.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;

/**
 * Carries a Playlist and its files through an Intent or Bundle. A null id comes back as 0.
 */
public class PlaylistParcel implements Parcelable {
    private final Playlist playlist;

    public PlaylistParcel(Playlist playlist) {
        this.playlist = playlist;
    }

    private PlaylistParcel(Parcel in) {
        // The flag comes back true for any nonzero int, so the 1 or 0 written below restores it
        // exactly.
        this.playlist = new Playlist(in.readLong(), in.readString(),
                (Date) in.readValue(PlaylistParcel.class.getClassLoader()), in.readInt() != 0,
                AssetFileParcel.readFiles(in));
    }

    /**
     * Android reads this field by name to rebuild PlaylistParcel objects from a Parcel.
     */
    public static final Parcelable.Creator<PlaylistParcel> CREATOR = new Parcelable.Creator<PlaylistParcel>() {
        public PlaylistParcel createFromParcel(Parcel in) {
            return new PlaylistParcel(in);
        }

        public PlaylistParcel[] newArray(int size) {
            return new PlaylistParcel[size];
        }
    };

    public Playlist getPlaylist() {
        return playlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeLong(playlist.getId() == null ? 0 : playlist.getId());
        dest.writeString(playlist.getName());
        dest.writeValue(playlist.getDate());
        // Written before the file list; moving it would misalign every read that follows in the
        // constructor.
        dest.writeInt(playlist.isDefault() ? 1 : 0);
        AssetFileParcel.writeFiles(dest, playlist.getItems());
    }
}
