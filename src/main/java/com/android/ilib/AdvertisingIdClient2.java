/*
 * Looks up the advertising id on a background thread by binding to the Google Play services
 * identifier service and calling it through a raw Binder transaction. The result goes into the
 * shared volatile adId, and done is set whatever the outcome, so callers poll done and then read
 * adId.
 */
package com.android.ilib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' identifier service, in the background.
 * Until then, and where the device has no such service, adId is "".
 */
public final class AdvertisingIdClient2 {
    public static volatile String adId = "";
    /** True once the lookup has ended, with or without an id. */
    public static volatile boolean done;

    private AdvertisingIdClient2() {
    }

    public static void fetchAdInfoAsync(Context context) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            // With capacity one the queue holds the single binder from onServiceConnected; offer
            // drops any later binder instead of blocking the main thread that delivers it.
            LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if (service != null) binders.offer(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                    .setPackage("com.google.android.gms");
            try {
                if (app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    // Waits at most 5 seconds; on a timeout adId keeps its earlier value.
                    IBinder binder = binders.poll(5, TimeUnit.SECONDS);
                    if (binder != null) adId = readId(binder);
                    app.unbindService(connection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Set in finally so a refused bind, a timeout or an exception still ends any wait
                // on done.
                done = true;
            }
        }).start();
    }

    private static String readId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before the string is read.
            reply.readException();
            String id = reply.readString();
            // A null id becomes "", so adId is never null.
            return id == null ? "" : id;
        } finally {
            // Both parcels go back to the pool even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
