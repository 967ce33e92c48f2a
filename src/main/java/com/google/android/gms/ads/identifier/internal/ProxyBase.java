/*
 * Shared binder plumbing for proxies. obtainInterfaceParcel starts a request stamped with the
 * descriptor. transactAndRead sends that request and recycles it, then returns the reply after
 * rethrowing any exception the remote side wrote into it.
 */
package com.google.android.gms.ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ProxyBase implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected final Parcel obtainInterfaceParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.descriptor);
    return parcel;
  }

  protected final Parcel transactAndRead(int transactionId, Parcel parcel)
      throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(transactionId, parcel, reply, 0);
      reply.readException();
    }
    catch (RuntimeException e) {
      reply.recycle();
      throw e;
    }
    finally {
      // The request parcel is recycled on every path, so callers must not touch it after this
      // call.
      parcel.recycle();
    }
    return reply;
  }

  protected ProxyBase(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }
}
