/*
 * Client-side binder proxy for the advertising ID service. Each call stamps a fresh parcel with
 * the interface token, sends it through ProxyBase with a fixed transaction code (1 for the ID, 2
 * for the tracking flag), and reads one value from the reply.
 */
package com.google.android.gms.ads.identifier.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy class to provide clients access to AdvertisingIdService
 */
public final class AdvertisingIdProxy extends ProxyBase implements AdvertisingIdService {

  @Override
  public final String getAdvertisingId() throws RemoteException {
    Parcel data = this.obtainInterfaceParcel();
    data = this.transactAndRead(1, data);
    String id = data.readString();
    // The reply is recycled here because transactAndRead hands its ownership to the caller.
    data.recycle();
    return id;
  }

  @Override
  public final boolean isAdTrackingLimited(boolean notify) throws RemoteException {
    Parcel data = this.obtainInterfaceParcel();
    ParcelHelper.writeBool(data, true);
    data = this.transactAndRead(2, data);
    boolean ret = ParcelHelper.readBool(data);
    data.recycle();
    return ret;
  }

  AdvertisingIdProxy(IBinder remote) {
    super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }
}
