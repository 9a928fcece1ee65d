/*
 * Starts and stops the local DLNA receiver service and hooks a playback listener into
 * DMREventManager. startIfOpen registers a fresh AVTransEventListenerImp when the "dlna_is_open"
 * preference allows it. If DlnaService is not running, it also schedules start attempts on a
 * main-thread handler. stopDlna unregisters the listener and posts a stop message on that same
 * handler. Handling the stop message also unbinds and discards the DLNAManager singleton.
 */
package com.tv.casttv.dlna;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.base.event.EventBusUtil;
import com.base.util.LocalNetworkAccess;
import com.base.util.SpHelper;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.telrozo.dlna_dmr.manager.DMREventManager;
import com.tv.casttv.dlna.manager.AVTransEventListenerImp;
import com.tv.casttv.dlna.sender.DLNAManager;

import java.util.List;

import unnamed.AndroidCompat;

public class DLNAHelper {
    /**
     * Listener registered with DMREventManager; replaced on each startIfOpen that passes the
     * preference check and set to null by stopDlna.
     */
    public AVTransEventListenerImp transEventListener;

    /**
     * Holder class: the JVM creates the instance once, when getInstance first touches Inner.
     */
    public static class Inner{
        public static final DLNAHelper instance = new DLNAHelper();
    }
    static public DLNAHelper getInstance() {
        return DLNAHelper.Inner.instance;
    }

    public void startIfOpen(FragmentActivity activity) {
        // The default TRUE means an unset preference counts as open.
        Boolean b = SpHelper.getInstance().getValue(Boolean.TRUE, "dlna_is_open");
        if (!b){
            return;
        }

        // Any earlier listener is removed before a new one is registered, so repeated calls never
        // add duplicates. It keeps the activity passed on the latest call.
        if (transEventListener != null) {
            DMREventManager.getInstance().listeners.remove(transEventListener);
        }
        transEventListener = new AVTransEventListenerImp(activity);
        DMREventManager.getInstance().addListener(transEventListener);

        int flag = DlnaService.DEFAULT_VALUE;
        String name = DlnaService.class.getCanonicalName();
        ActivityManager myManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        // A running DlnaService is found by matching each running service's class name with
        // DlnaService's canonical name; a match only logs and schedules nothing.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        boolean b1 = false;
        for (int i = 0; i < runningService.size(); i++){
            if(name.equals(runningService.get(i).service.getClassName())){
                b1 = true;
                break;
            }
        }
        if (b1) {
            Log.d("", "service running  " + name);
        } else {
            Log.d("", "service not running  " + name);
            // Each message is removed before being posted again, so repeated calls restart the 3 s
            // and 10 s delays rather than queuing extra starts.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 3 * 1000);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 10 * 1000);
        }
    }

    /**
     * Pending starts are dropped first, so a start posted less than 10 s earlier does not run
     * after message 3.
     */
    public void stopDlna() {
        DMREventManager.getInstance().listeners.remove(transEventListener);
        transEventListener = null;
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessage(3);
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 tries the start again 10 s on, for when local network access was not
                // yet allowed at 3 s; starting a running service only repeats onStartCommand.
                case 1:
                // Case 1 falls through to here. Dropping pending message 2 keeps a queued copy
                // from repeating the start. Without local network access nothing is started and no
                // retry is posted.
                case 2: {
                    handler.removeMessages(2);
                    VeldeRexAppImpl mediaApp = VeldeRexAppImpl.getMediaApp();
                    if (LocalNetworkAccess.isLocalNetworkAllowed(mediaApp)) {
                        // From Android 8.0 (API 26) a background app may not start a service with
                        // startService, so the foreground variant is used there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AndroidCompat.startAppForegroundService(mediaApp
                                    , new Intent(mediaApp, DlnaService.class));
                        } else {
                            mediaApp.startService(new Intent(mediaApp, DlnaService.class));
                        }
                    }
                }
                break;
                case 3: {
                    Context mediaApp = VeldeRexAppImpl.getMediaApp();
                    mediaApp.stopService(new Intent(mediaApp, DlnaService.class));
                    EventBusUtil.postCastEvent(110);
                    // Tear down the DLNA sender manager
                    DLNAManager manager = DLNAManager.getInstance();
                    manager.unbind(mediaApp);
                    Handler managerHandler = manager.handler;
                    if (managerHandler != null) {
                        managerHandler.removeCallbacksAndMessages(null);
                        manager.handler = null;
                    }
                    // Clearing the static instance makes the next DLNAManager.getInstance build a
                    // fresh manager with deviceCount 0 and new listener and connection objects.
                    DLNAManager.instance = null;
                }
                break;
            }
            super.handleMessage(msg);
        }
    };
}
