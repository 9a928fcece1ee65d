package unnamed

import android.app.Activity
import com.core.exoplayer.ExoPlayerView
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.tv.common.video.VideoAdManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.jvm.internal.Ref

// Runs one of several deferred callbacks, chosen by kind.
class EventRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Byte,
) : Runnable {
    /**
     * Each kind expects fixed argument types, and a mismatched argument throws ClassCastException.
     */
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val adapter = firstArg as com.melmerel.sdk.player.AndroidMediaPlayerAdapter
                val file = secondArg as com.melmerel.sdk.vast.VastMediaFile
                val localFile = thirdArg as File?

                if (adapter.released) return

                // The file is recorded even when preparation is deferred below.
                adapter.mediaFile = file
                adapter.localFile = localFile
                // Only a mime type starting with "audio/", in any case, counts as audio; a null
                // mime type counts as video. For example, "AUDIO/MP4" gives false.
                adapter.hasVideo = file.mimeType?.lowercase(Locale.US)?.startsWith("audio/") != true
                // Video waits for a ready surface; audio prepares at once.
                if (adapter.hasVideo && !adapter.surfaceReady) {
                    return
                }
                adapter.prepareMediaPlayer()
            }

            1 -> {
                val dispatcher = firstArg as AudioRendererEventListener.EventDispatcher
                val format = secondArg as Format
                val evaluation = thirdArg as DecoderReuseEvaluation?
                val listener = dispatcher.listener!!
                val i = Util.SDK_INT
                listener.onAudioInputFormatChanged(format, evaluation)
            }

            2 -> {
                val consumer = firstArg as BiConsumer<String, ConfigContainer>
                val key = secondArg as String
                val container = thirdArg as ConfigContainer
                consumer.accept(key, container)
            }

            3 -> {
                val dispatcher = firstArg as DrmSessionEventListener.EventDispatcher
                val listener = secondArg as DrmSessionEventListener
                val exception = thirdArg as Exception
                // Window index and period id come from the dispatcher, not from the arguments.
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception)
            }

            4 -> {
                val url = firstArg as String
                val view = secondArg as ExoPlayerView
                val action = thirdArg as ExoPlayerViewAction
                var connection: HttpURLConnection? = null
                // Probes the media's content type with a HEAD request, then continues on the UI thread.
                try {
                    connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = 5000
                    connection.requestMethod = "HEAD"
                    connection.connect()
                    // If the request throws before this point, view.contentType keeps its earlier
                    // value.
                    view.contentType = connection.contentType
                    val contentType = view.contentType
                    if (contentType != null) {
                        println("Content-Type: $contentType")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The action always continues on the UI thread, whether or not the probe
                    // succeeded. The view's context must be an Activity, or the cast throws.
                    connection?.disconnect()
                    val activity = view.getContext() as Activity
                    activity.runOnUiThread(DialogBackCallback(action, 10))
                }
            }

            5 -> {
                val dispatcher = firstArg as MediaSourceEventListener.EventDispatcher
                val listener = secondArg as MediaSourceEventListener
                val loadData = thirdArg as MediaLoadData
                listener.c(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadData)
            }

            6 -> {
                val once = firstArg as () -> Unit
                val manager = secondArg as VideoAdManager
                val triggered = thirdArg as Ref.BooleanRef
                VideoAdManager.runOnce(manager, triggered, once)
            }

            else -> {
                // This covers every kind outside 0 to 6.
                val dispatcher = firstArg as VideoRendererEventListener.EventDispatcher
                val format = secondArg as Format
                val evaluation = thirdArg as DecoderReuseEvaluation?
                val listener = dispatcher.listener!!
                val i = Util.SDK_INT
                listener.onVideoInputFormatChanged(format, evaluation)
            }
        }
    }
}
