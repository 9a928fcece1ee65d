/*
 * Runs one of two deferred actions chosen by kind. Kind 0 loads a chosen VAST media file into an
 * ExoVastPlayerAdapter's player, resetting the adapter's playback flags and preparing the player
 * without starting it. Any other kind runs an action for MainActivity once the given lifecycle has
 * reached STARTED.
 */
package unnamed

import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList
import com.melmerel.sdk.vast.VastMediaFile
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.activity.RunWhenStartedObserver
import com.tv.common.video.ExoVastPlayerAdapter

class DeferredPlaybackTask(
    private val target: Any?,
    private val source: Any?,
    private val extra: Any?,
    private val kind: Byte
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {

            0 -> {
                val adapter = target as ExoVastPlayerAdapter
                val selectedFile = source as VastMediaFile
                val videoUrl = extra as Uri

                if (adapter.released) return

                val player = adapter.player

                adapter.ready = false
                adapter.firstFrameRendered = false
                adapter.playbackStarted = false
                adapter.ended = false
                // The adapter's playWhenReady is true only for audio mime types, compared
                // case-insensitively after parameters are dropped: "Audio/MP4; codecs=x" becomes
                // "Audio/MP4" and gives true, while a null mime type gives false.
                adapter.playWhenReady = selectedFile.mimeType
                    ?.substringBefore(';')
                    ?.trim()
                    ?.startsWith("audio/", ignoreCase = true) == true

                val local = videoUrl.scheme == "file"
                val mimeType = selectedFile.mimeType?.substringBefore(';')?.trim()
                Log.i(
                    "ExoVastPlayer",
                    "load local=$local, mime=$mimeType, size=${selectedFile.width}x${selectedFile.height}, bitrate=${selectedFile.bitrate}"
                )

                val mediaItem = MediaItem.Builder().apply {
                    setUri(videoUrl)
                    if (!mimeType.isNullOrBlank()) {
                        setMimeType(mimeType)
                    }
                }.build()

                // The player's own playWhenReady stays false here, so prepare() loads the item
                // without starting playback.
                player.playWhenReady = false
                player.setMediaItems(ImmutableList.of(mediaItem))
                player.prepare()

            }

            else -> {
                val activity = target as MainActivity
                val lifecycleOwner = source as LifecycleOwner
                val action = extra as () -> Unit
                // Returns early for a finishing or destroyed activity or a destroyed lifecycle, so
                // the action never runs on this path after teardown.
                if (activity.isFinishing || activity.isDestroyed) return
                val lifecycle = lifecycleOwner.lifecycle
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    action()
                } else {
                    // Below STARTED, the action is handed to RunWhenStartedObserver together with
                    // the activity instead of running now.
                    lifecycle.addObserver(RunWhenStartedObserver(activity, action))
                }
            }

        }
    }
}
