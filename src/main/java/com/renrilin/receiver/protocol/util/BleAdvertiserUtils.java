/*
 * Provides a helper that obtains a BluetoothLeAdvertiser from an adapter, plus an
 * AdvertiseCallback that only logs whether advertising started.
 */
package com.renrilin.receiver.protocol.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.util.Log;

import unnamed.CommonUtils2;

public class BleAdvertiserUtils {

    private static final String TAG = "BleAdvertiserUtils";

    public static BluetoothAdapter bluetoothAdapter;

    public static boolean isAdvertisingSupported;

    static {
        new BleAdvertiseCallback();
    }

    /**
     * Both branches request the advertiser; lacking multiple-advertisement support only adds a
     * warning. Any exception, including one from a null adapter, is logged and yields null, so
     * callers must handle null.
     */
    public static BluetoothLeAdvertiser getAdvertiser(BluetoothAdapter bluetoothAdapter) {
        BluetoothLeAdvertiser advertiser = null;
        try {
            if (bluetoothAdapter.isMultipleAdvertisementSupported()) {
                advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            } else {
                Log.w(TAG, "isMultipleAdvertisementSupported false");
                advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot get bluetoothLeAdvertiser", e);
        }
        return advertiser;

    }

    /**
     * Logs the failure error code or the success; it keeps no state and does not retry.
     */
    public static class BleAdvertiseCallback extends AdvertiseCallback {
        @Override
        public final void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            CommonUtils2.logDebug(errorCode, "errorCode ", TAG);
        }

        @Override
        public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.i(TAG, "Transmitter succeeded");
        }

    }
}
