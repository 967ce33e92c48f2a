/*
 * Wraps an Asset for parceling. Like ArchiveParcel, it writes the id, name, date and file list,
 * and the private constructor reads them back in the same order into a new Asset. Files go through
 * AssetFileParcel's shared list helpers, so a null file list stays null.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;

/**
 * Carries an Asset and its files through an Intent or Bundle. A null id comes back as 0.
 */
public class AssetParcel implements Parcelable {
    private final Asset asset;

    public AssetParcel(Asset asset) {
        this.asset = asset;
    }

    private AssetParcel(Parcel in) {
        // The date comes back through readValue, so it may be null; the id is a primitive long
        // read.
        this.asset = new Asset(in.readLong(), in.readString(),
                (Date) in.readValue(AssetParcel.class.getClassLoader()), AssetFileParcel.readFiles(in));
    }

    /**
     * Required by Android under this exact name to unparcel AssetParcel instances.
     */
    public static final Parcelable.Creator<AssetParcel> CREATOR = new Parcelable.Creator<AssetParcel>() {
        public AssetParcel createFromParcel(Parcel in) {
            return new AssetParcel(in);
        }

        public AssetParcel[] newArray(int size) {
            return new AssetParcel[size];
        }
    };

    public Asset getAsset() {
        return asset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeLong(asset.getId() == null ? 0 : asset.getId());
        dest.writeString(asset.getName());
        // writeValue keeps a null date as null on the read side.
        dest.writeValue(asset.getDate());
        AssetFileParcel.writeFiles(dest, asset.getItems());
    }
}
