/*
 * Package-private helpers that store a boolean as one int and read any nonzero int back as true.
 */
package com.google.android.gms.ads.identifier.internal;

import android.os.Parcel;

/**
 * Booleans travel as int 1/0, as the binder convention has it.
 */
final class ParcelHelper {

  static void writeBool(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  static boolean readBool(Parcel parcel) {
    return parcel.readInt() != 0;
  }
}
