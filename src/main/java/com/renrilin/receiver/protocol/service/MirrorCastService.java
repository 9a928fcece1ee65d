/*
 * Runs as a foreground service that keeps Wi-Fi multicast and high-performance locks held while it
 * starts, through the shared AirReceiverProcess, each receiver protocol the app config enables.
 * onCreate takes the locks, registers NetworkStateReceiver for connectivity changes from Android N
 * on, and starts protocols. onDestroy stops all five protocols and releases what onCreate took.
 * onStartCommand repeats the foreground notification and the local-network check on each start
 * request.
 */
package com.renrilin.receiver.protocol.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.AirReceiverProcess;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.receiver.NetworkStateReceiver;
import com.base.util.LocalNetworkAccess;
import com.base.util.ServiceNotificationHelperKt;
import com.velderex.receiver.app.VeldeRexAppImpl;

import java.util.logging.Logger;

public class MirrorCastService extends Service {

    public static final Logger LOG = Logger.getLogger(MirrorCastService.class.getName());
    public VeldeRexAppConfig config;
    public WifiManager.MulticastLock multicastLock = null;
    public WifiManager.WifiLock wifiLock = null;
    public NetworkStateReceiver networkStateReceiver;
    public AirReceiverProcess airReceiverProcess;

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused, so clients reach this service only through start requests.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        LOG.info("onCreate");

        final VeldeRexAppImpl app = (VeldeRexAppImpl) this.getApplicationContext();
        this.config = app.getConfig();

        // Going to the foreground at once meets the rule for services started in the foreground;
        // id 222 is shared with onStartCommand, so both calls update one notification.
        ServiceNotificationHelperKt.startForegroundNotification(this, R.drawable.ic_baseline_cast_connected_24, getString(R.string.receiver), 222);

        // Without local-network access the service stops before taking locks or starting
        // protocols; onDestroy copes because those fields are still null.
        if (!LocalNetworkAccess.isLocalNetworkAllowed(this)) {
            stopSelf();
            return;
        }

        // Failures here, including a null WifiManager, are swallowed so protocol startup still
        // runs, possibly without the locks.
        try {
            Context context = this.getApplicationContext();
            final WifiManager mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (multicastLock == null) {
                multicastLock = mainWifi.createMulticastLock("MirrCast");
            }
            if (wifiLock == null) {
                wifiLock = mainWifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MirrCast");
            }
            multicastLock.acquire();
            wifiLock.acquire();
        } catch (Throwable ignore) {
        }
        // Registered at runtime only from N on, where manifest-declared receivers no longer get
        // CONNECTIVITY_CHANGE; from API 33 the exported flag is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            networkStateReceiver = new NetworkStateReceiver();
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(networkStateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkStateReceiver, intentFilter);
            }
        }
        // Each enabled protocol starts on its own test, so any combination of the five flags is
        // allowed.
        airReceiverProcess = app.getAirReceiverProcess();
        if (config.isAirplayEnabled()) {
            airReceiverProcess.startAirplay();
        }
        if (config.isAirTunesEnabled()) {
            airReceiverProcess.startAirTunes();
        }
        if (config.isMediaRendererEnabled()) {
            airReceiverProcess.startMediaRenderer();
        }
        if (config.isCastEnabled()) {
            airReceiverProcess.startCast();
        }
        if (config.isOpenDialEnabled()) {
            airReceiverProcess.startOpenDial();
        }
    }

    @Override
    public final void onDestroy() {
        LOG.info("onDestroy");

        // All five stop calls run whichever protocols onCreate actually started.
        if (airReceiverProcess != null) {
            airReceiverProcess.stopAirplay();
            airReceiverProcess.stopAirTunes();
            airReceiverProcess.stopMediaRenderer();
            airReceiverProcess.stopCast();
            airReceiverProcess.stopOpenDial();
        }

        // Release errors are ignored so teardown still reaches stopForeground and receiver
        // unregistration.
        try {
            if (multicastLock != null) multicastLock.release();
            if (wifiLock != null) wifiLock.release();
        } catch (Throwable ignore) {
        }

        stopForeground(true);

        // Null after the early stop or before N, so unregistering is skipped then; clearing the
        // field prevents a second unregister.
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated on each start request so the foreground notification is in place even when
        // onCreate ran for an earlier start.
        ServiceNotificationHelperKt.startForegroundNotification(this, R.drawable.ic_baseline_cast_connected_24, getString(R.string.receiver), 222);

        if (!LocalNetworkAccess.isLocalNetworkAllowed(this)) {
            // stopSelf with startId stops the service only if this is the most recent start
            // request.
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // Hands the intent to the legacy onStart hook before the restart mode is chosen.
        onStart(intent, startId);
        // START_STICKY, which asks the system to recreate the service after it is killed, is
        // returned only below SDK 37 and with at least one protocol enabled; otherwise the service
        // stays stopped.
        if (Build.VERSION.SDK_INT >= 37 || !(config.isAirplayEnabled() || config.isAirTunesEnabled() || config.isMediaRendererEnabled() || config.isCastEnabled() || config.isOpenDialEnabled())) {
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    public class ApiBinder extends AirReceiverApi.AbstractAirReceiverApiStub {

    }
}
