/*
 * TimerTask whose run reads the device's total received byte count from TrafficStats.
 */
package com.base.util.network;

import android.net.TrafficStats;

import java.util.TimerTask;

class NetworkSpeedTask extends TimerTask {
    @Override
    public final void run() {
        TrafficStats.getTotalRxBytes();
        throw null;
    }
}
