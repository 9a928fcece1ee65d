/*
 * Tracks cast, mirror and receiver state by turning CastEvent codes from EventBus into messages
 * shown to the user. The singleton registers itself on the default EventBus when it is built, so
 * events reach onMessageEvent on the main thread from the first getInstance call on. Where its
 * code calls for it, each event updates one of the state flags and appends its text to messageLog.
 * When the text is not blank, the event also stamps lastUpdateTime and passes the text to
 * listener. The static isMirrorActive and isStarted read the flags without creating the singleton,
 * and return false until one exists.
 */
package com.tv.casttv.utils

import android.content.Context
import com.base.dot.DotManager
import com.base.event.CastEvent
import com.base.event.EventBusUtil
import com.velderex.receiver.app.VeldeRexAppImpl
import com.tv.casttv.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.HomeFragmentCallback

class CastStateHelper (val context: Context) {

    companion object {
        @JvmField
        @Volatile
        var instance: CastStateHelper? = null

        fun isMirrorActive(): Boolean {
            return instance != null && instance!!.mirrorActive
        }

        fun isStarted(): Boolean {
            return instance != null && instance!!.started
        }

        fun getInstance(context: Context): CastStateHelper {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CastStateHelper(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Set by code 2 and cleared by code 200. In the same way mirrorActive follows codes 11 and
     * 110, castActive follows codes 4 and 41, and started follows codes 3 and 3404.
     */
    @JvmField
    var peerNamed = false
    private var mirrorActive = false
    @JvmField
    var castActive = false
    private var started = false
    var listener: HomeFragmentCallback? = null

    /**
     * Every handled event adds to this log. An unmapped code adds only its newline separator,
     * which leaves a blank line.
     */
    val messageLog = StringBuilder()
    var lastUpdateTime: Long = 0

    private val appName = "MirrcastTV-Mobile"

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CastEvent) {
        if (messageLog.isNotEmpty()) {
            messageLog.append("\n")
        }

        val message = when (event.code.toInt()) {
            1 -> {
                context.getString(R.string.peer_requested_close_dlna)
            }

            2 -> {
                peerNamed = true
                val name = context.getString(R.string.receiver_name_dlna)
                String.format(context.getString(R.string.receiver_online_format), name)
            }

            3 -> {
                // The tip is chosen before started is set. The first code 3 shows the
                // all-streams-started text and posts cast event 2, event 4 or both, according to
                // the config. Later code 3 events show the waiting-for-auth text and post nothing
                // until code 3404 clears started.
                val tips = if (started) context.getString(R.string.waiting_peer_auth) else context.getString(R.string.dlna_all_stream_started)
                if (!started) {
                    val config = VeldeRexAppImpl.getMediaApp().config
                    if (config.isAirplayEnabled()) {
                        EventBusUtil.postCastEvent(2)
                        DotManager.instance.trackEvent("airplay_start_success")
                    }
                    if (config.isCastEnabled()) {
                        EventBusUtil.postCastEvent(4)
                        DotManager.instance.trackEvent("cast_start_success")
                    }
                }
                started = true
                tips
            }

            4 -> {
                castActive = true
                context.getString(R.string.cast_session_connected)
            }

            5 -> {
                val app = context.getString(R.string.peer_requested_close_dlna)
                // Reuses the code 1 text with each literal "DLNA" replaced by appName; code 52
                // does the same with the code 12 text.
                app.replace("DLNA", appName)
            }

            11 -> {
                mirrorActive = true
                context.getString(R.string.message_code_11)
            }

            12 -> {
                context.getString(R.string.message_code_12)
            }

            28 -> {
                context.getString(R.string.nfc_share_start)
            }

            29 -> {
                context.getString(R.string.nfc_share_stop)
            }

            51 -> {
                context.getString(R.string.S_PROXY_EVENT_NFC_RECEIVE)
            }

            52 -> {
                val error = context.getString(R.string.message_code_12)
                error.replace("DLNA", appName)
            }

            110 -> {
                mirrorActive = false
                context.getString(R.string.mirror_session_stopped)
            }

            510 -> {
                context.getString(R.string.wpa_auth_needed)
            }

            3404 -> {
                started = false
                context.getString(R.string.dlna_all_stream_will_stop)
            }

            200 -> {
                peerNamed = false
                val name = context.getString(R.string.receiver_name_dlna)
                String.format(context.getString(R.string.receiver_offline_format), name)
            }

            201 -> {
                context.getString(R.string.signal_lost)
            }

            20 -> {
                context.getString(R.string.message_code_20)
            }

            21 -> {
                context.getString(R.string.message_code_21)
            }

            22 -> {
                context.getString(R.string.message_code_22)
            }

            23 -> {
                context.getString(R.string.signal_recovered)
            }

            41 -> {
                castActive = false
                context.getString(R.string.cast_session_disconnected)
            }

            42 -> {
                context.getString(R.string.disconnect_cast)
            }

            43 -> {
                context.getString(R.string.cast_auth_failed)
            }

            44 -> {
                context.getString(R.string.match_channel_failed)
            }

            45 -> {
                context.getString(R.string.match_channel_timeout)
            }

            else -> ""
        }

        messageLog.append(message)

        // Blank text from unmapped codes is still logged, but it neither refreshes lastUpdateTime
        // nor reaches the listener.
        if (message.isNotBlank()) {
            lastUpdateTime = System.currentTimeMillis()
            listener?.invoke(message)
        }
    }
}
