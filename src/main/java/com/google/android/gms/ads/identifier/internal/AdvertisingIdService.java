package com.google.android.gms.ads.identifier.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface of the advertising ID service.
 */
public interface AdvertisingIdService extends IInterface {

  /**
   * Returns the advertising ID.
   */
  String getAdvertisingId() throws RemoteException;

  /**
   * Reports whether ad tracking is limited for the current advertising ID.
   */
  boolean isAdTrackingLimited(boolean notify) throws RemoteException;
}
