/*
 * Feeds AdvertisingIdProxy a local Binder that answers every transaction with a no-exception
 * header followed by a string for code 1, or the int 1 for any other code.
 */
package com.google.android.gms.ads.identifier.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {

  @Test
  public void readsIdAndTrackingFlagFromBinder() throws Exception {
    Binder remote = new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        reply.writeNoException();
        if (code == 1) {
          reply.writeString("ad-id-42");
        } else {
          reply.writeInt(1);
        }
        return true;
      }
    };
    AdvertisingIdProxy proxy = new AdvertisingIdProxy(remote);

    assertEquals("ad-id-42", proxy.getAdvertisingId());
    // The reply's int 1 reads as true even though false is passed in.
    assertTrue(proxy.isAdTrackingLimited(false));
  }
}
