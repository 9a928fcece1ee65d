/*
 * Declares the callback Binder interface that AirReceiverApi code 43 looks up by descriptor, with
 * an abstract local stub and a nested proxy class.
 */
package com.renrilin.receiver.protocol.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface AirReceiverApiCallback extends IInterface {

	/**
	 * Local-side IPC implementation stub class.
	 */
	abstract class AbstractAirReceiverApiCallbackStub extends Binder implements AirReceiverApiCallback {

		public static class AirReceiverApiCallbackProxy implements AirReceiverApiCallback {

			@Override
            public final IBinder asBinder() {
				throw null;
			}
		}
    }
}
