/*
 * Process-wide bridge between the Smart API phone session and the app's screens. Construction
 * starts the server under a device name and registers this object for connection and message
 * callbacks. Incoming JSON is decoded into PlayControl commands, which open browser, video or
 * image screens on the held activity, set the music volume, or pass pause, stop and seek to the
 * current IPlayControlCallback. Play states go back to phones as encoded State messages, and the
 * last one is resent to each phone that connects.
 */
package com.tv.casttv.smart

import android.app.Activity
import android.media.AudioManager
import android.os.Build
import android.util.Log
import com.base.dot.DotManager
import com.base.event.EventBusUtil
import com.base.util.SpHelper
import com.selsavio.mobile.smart.api.OnConnectCallback
import com.selsavio.mobile.smart.api.OnReceiveListener
import com.selsavio.mobile.smart.api.SmartApi
import com.selsavio.mobile.smart.api.SmartApiRegistry
import com.selsavio.mobile.smart.bean.PlayControl
import com.selsavio.mobile.smart.bean.ServerType
import com.tv.casttv.browser.ui.BrowserActivity
import com.tv.casttv.ui.activity.ImagePreviewActivity
import com.tv.casttv.ui.activity.VideoPlayActivity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The activity is volatile because getInstance can swap it while callbacks read it to start
 * screens.
 */
class SmartManager private constructor(@Volatile private var activity: Activity) : OnReceiveListener, OnConnectCallback {

    companion object {
        @Volatile
        private var instance: SmartManager? = null

        @JvmStatic
        fun getInstance(activity: Activity): SmartManager {
            return synchronized(this) {
                // The held activity is replaced only once it has finished, so a closed first screen is
                // not kept while player screens that call this on their way out are not taken either.
                (instance ?: SmartManager(activity).also { instance = it }).also {
                    if (it.activity.isFinishing || it.activity.isDestroyed) it.activity = activity
                }
            }
        }

        private const val TAG = "SmartManager"
    }

    /**
     * Stays null until the first sendPlayState, so a phone connecting before then is sent no
     * state.
     */
    private var currentState: String? = null

    init {
        // Runs once per process because only getInstance constructs this. The server name is "MC-"
        // plus a value read through SpHelper.
        SmartApi.start(ServerType.MirrcastTv, "MC-" + SpHelper.getInstance().getValue(Build.MODEL, "device_name"))
        SmartApiRegistry.registerSmartApiCallback(this)
        SmartApiRegistry.registerSmartApiOnreceive(this)
    }

    override fun onReceive(data: String) {
        Log.d(TAG, "onReceiver $data")
        // A message that fails to decode is logged and dropped by the early return below. It does
        // not throw back into the Smart API.
        val result = runCatching { Json.decodeFromString<PlayControl>(data) }
            .onFailure { error ->
                Log.w(TAG, "Error parsing JSON: ${error.message}")
            }

        val playControl = result.getOrNull() ?: return

        when (playControl) {
            is PlayControl.Mirroring -> {
                // Every screen here is launched from the held activity, so it must still be usable
                // when a command arrives.
                BrowserActivity.start(activity, playControl.url, true)
            }
            is PlayControl.Play -> {
                when (playControl.mediaType) {
                    "video" -> {
                        EventBusUtil.postCastEvent(5)
                        DotManager.trackEvent("private_play_video")
                        if (playControl.url.contains("ad=0")) {
                            VideoPlayActivity.start(activity, "", playControl.url, false, true)
                        } else {
                            VideoPlayActivity.start(activity, "", playControl.url, false, true)
                        }
                    }
                    "image" -> {
                        DotManager.trackEvent("private_play_image")
                        // The empty second argument is passed unchanged to
                        // ImagePreviewActivity.start.
                        ImagePreviewActivity.start(activity, playControl.url, "")
                    }
                    "audio" -> {
                        DotManager.trackEvent("private_play_music")
                        if (playControl.url.contains("ad=0")) {
                            VideoPlayActivity.start(activity, "", playControl.url, false, true)
                        } else {
                            VideoPlayActivity.start(activity, "", playControl.url, false, true)
                        }
                    }
                }
            }
            is PlayControl.Volume -> {
                // vol is applied as the absolute stream index. The flags show the system volume
                // panel and play the feedback tone.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, playControl.vol, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            }
            is PlayControl.PauseResume -> {
                // With no callback set, PauseResume, Stop and SeekTo have no effect.
                playControlCallback?.pauseOrResume()
            }
            is PlayControl.Stop -> {
                playControlCallback?.stop()
            }
            is PlayControl.SeekTo -> {
                playControlCallback?.seekTo(playControl.position)
            }
            // the other types are the TV's own replies
            else -> {}
        }
    }

    // A phone that connects gets the last play state; 51 and 510 are the connected and
    // disconnected codes, as 11 and 110 are DLNA's.
    override fun onConnected() {
        currentState?.let { sendPlayState(it) }
        EventBusUtil.postCastEvent(51)
    }

    override fun onDisconnected() {
        EventBusUtil.postCastEvent(510)
    }

    override fun onError(e: Exception) {
    }

    /**
     * Taken from the application context rather than the activity, so a later swap of the activity
     * does not affect it.
     */
    private val audioManager: AudioManager = activity.applicationContext.getSystemService(Activity.AUDIO_SERVICE) as AudioManager
    private val maxVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    /**
     * The state is stored before sending so that onConnected can replay it to a phone that joins
     * later.
     */
    fun sendPlayState(state: String) {
        currentState = state
        SmartApi.sendMessage(Json.encodeToString(PlayControl.State(state)))
    }

    /**
     * Only one receiver is held at a time. Assigning replaces the previous one, and null turns the
     * playback commands into no-ops.
     */
    var playControlCallback: IPlayControlCallback? = null

}
