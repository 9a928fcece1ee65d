/*
 * Foreground service that keeps the cast receiver alive only while local network access is
 * allowed. On creation it posts its notification, then checks access on creation and on each
 * start. If allowed, it restarts the app's protocol; if not, it clears the application's starting
 * flag under the application's lock and stops itself.
 */
package com.tv.casttv.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.base.util.LocalNetworkAccess
import com.base.util.startForegroundNotification
import com.tv.casttv.R
import com.tv.casttv.ui.MirrorCastApplication

class CastReceiverForegroundService : Service() {

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification(
            R.mipmap.ic_launcher,
            getString(R.string.global_app_name),
            2240
        )
        checkLocalNetwork()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        checkLocalNetwork()
        // The system will not recreate this service after killing it unless a new start is sent.
        return START_NOT_STICKY
    }

    private fun checkLocalNetwork() {
        val app = application as? MirrorCastApplication
        if (LocalNetworkAccess.isLocalNetworkAllowed(this)) {
            app?.restartProtocol()
        } else {
            if (app != null) {
                synchronized(app) {
                    app.starting = false
                }
            }
            stopSelf()
        }
    }

    companion object {

        private val FOREGROUND_SERVICE_TYPE: Int = 0

    }
}
