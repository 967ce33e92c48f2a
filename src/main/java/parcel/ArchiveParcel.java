/*
 * Wraps an Archive for parceling. writeToParcel writes the id, name and date, then the file list
 * through AssetFileParcel.writeFiles. The private constructor reads the same four items back in
 * that order and builds a new Archive from them.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;

/**
 * Carries an Archive and its files through an Intent or Bundle. A null id comes back as 0.
 */
public class ArchiveParcel implements Parcelable {
    private final Archive archive;

    public ArchiveParcel(Archive archive) {
        this.archive = archive;
    }

    private ArchiveParcel(Parcel in) {
        // readValue with this class loader returns the Date or null, matching writeValue on the
        // write side.
        this.archive = new Archive(in.readLong(), in.readString(),
                (Date) in.readValue(ArchiveParcel.class.getClassLoader()), AssetFileParcel.readFiles(in));
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels an
     * ArchiveParcel.
     */
    public static final Parcelable.Creator<ArchiveParcel> CREATOR = new Parcelable.Creator<ArchiveParcel>() {
        public ArchiveParcel createFromParcel(Parcel in) {
            return new ArchiveParcel(in);
        }

        public ArchiveParcel[] newArray(int size) {
            return new ArchiveParcel[size];
        }
    };

    public Archive getArchive() {
        return archive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeLong(archive.getId() == null ? 0 : archive.getId());
        dest.writeString(archive.getName());
        // writeValue is used so a null date survives the round trip, unlike the id.
        dest.writeValue(archive.getDate());
        AssetFileParcel.writeFiles(dest, archive.getItems());
    }
}
