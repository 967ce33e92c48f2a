/*
 * Wraps a single AssetFile for parceling and provides writeFiles and readFiles, which the other
 * parcels use for their file lists. A record is a long id, hash and name strings, a Date value, an
 * Integer value, a long size, a Long length value and an int liked flag. Lists are written as
 * typed lists of AssetFileParcel.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.List;

import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;

/**
 * Carries an AssetFile through an Intent or Bundle. Nullable boxed fields travel with writeValue,
 * which keeps null. id and size are primitive in the AssetFile constructor, so null comes back as 0.
 */
public class AssetFileParcel implements Parcelable {
    private final AssetFile assetFile;

    public AssetFileParcel(AssetFile assetFile) {
        this.assetFile = assetFile;
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    private AssetFileParcel(Parcel in) {
        // One loader serves all three readValue calls below.
        ClassLoader loader = AssetFileParcel.class.getClassLoader();
        // Example: a file with size null is written as 0 and comes back with size 0, while a null
        // length keeps its null through readValue.
        this.assetFile = new AssetFile(in.readLong(), in.readString(), in.readString(),
                (Date) in.readValue(loader), (Integer) in.readValue(loader), in.readLong(),
                (Long) in.readValue(loader), in.readInt() != 0);
    }

    /**
     * Also passed to createTypedArrayList in readFiles, so list reading and single reading share
     * one path.
     */
    public static final Parcelable.Creator<AssetFileParcel> CREATOR = new Parcelable.Creator<AssetFileParcel>() {
        public AssetFileParcel createFromParcel(Parcel in) {
            return new AssetFileParcel(in);
        }

        public AssetFileParcel[] newArray(int size) {
            return new AssetFileParcel[size];
        }
    };

    public AssetFile getAssetFile() {
        return assetFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeLong(assetFile.getId() == null ? 0 : assetFile.getId());
        dest.writeString(assetFile.getHash());
        dest.writeString(assetFile.getName());
        dest.writeValue(assetFile.getDate());
        dest.writeValue(assetFile.getOrder());
        dest.writeLong(assetFile.getSize() == null ? 0 : assetFile.getSize());
        dest.writeValue(assetFile.getLength());
        // Written as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(assetFile.isFileLiked() ? 1 : 0);
    }

    /**
     * Writes a file list of the other parcels; a null list stays null.
     */
    static void writeFiles(Parcel dest, List<AssetFile> files) {
        // Parcel.writeTypedList marks a null list with -1, which createTypedArrayList reads back
        // as null; an empty list stays empty.
        dest.writeTypedList(files == null ? null : Stream.of(files).map(AssetFileParcel::new).toList());
    }

    static List<AssetFile> readFiles(Parcel in) {
        List<AssetFileParcel> parcels = in.createTypedArrayList(CREATOR);
        // Each entry is a newly built AssetFile, not the object that was written.
        return parcels == null ? null : Stream.of(parcels).map(AssetFileParcel::getAssetFile).toList();
    }
}
