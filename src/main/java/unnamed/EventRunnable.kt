/*
 * Casts its three untyped arguments to the types its kind expects, then does one of three things:
 * it sets up and prepares a media player adapter, forwards a DRM session error to a listener, or
 * hands a callback and a flag to the video ad manager. Kinds other than 0, 3 and 6 do nothing. An
 * argument of the wrong type fails the cast when run is called.
 */
package unnamed

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.tv.common.video.VideoAdManager
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

// Runs one of several deferred callbacks, chosen by kind.
class EventRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Byte,
) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val adapter = firstArg as com.melmerel.sdk.player.AndroidMediaPlayerAdapter
                val file = secondArg as com.melmerel.sdk.vast.VastMediaFile
                val localFile = thirdArg as File?

                if (adapter.released) return

                adapter.mediaFile = file
                adapter.localFile = localFile
                // A null mime type counts as needing a surface, because the comparison is against
                // true. For example, "Audio/MP4" lowercases to "audio/mp4", so no surface is
                // needed.
                adapter.surfaceRequired = file.mimeType?.lowercase(Locale.US)?.startsWith("audio/") != true
                // Returning here leaves mediaFile and localFile stored on the adapter, but
                // prepareMediaPlayer is not called.
                if (adapter.surfaceRequired && !adapter.surfaceReady) {
                    return
                }
                adapter.prepareMediaPlayer()
            }

            3 -> {
                val dispatcher = firstArg as DrmSessionEventListener.EventDispatcher
                val listener = secondArg as DrmSessionEventListener
                val exception = thirdArg as Exception
                listener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception)
            }

            6 -> {
                val once = firstArg as () -> Unit
                val manager = secondArg as VideoAdManager
                val triggered = thirdArg as Ref.BooleanRef
                manager.runOnce(triggered, once)
            }
        }
    }
}
