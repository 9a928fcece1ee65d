/*
 * Casts its four untyped arguments to the types its kind expects, then does one task. It opens a
 * screen for a cast media item, launches a billing flow, shows a trial ad, or finishes a video ad
 * strategy request. Kind 0 picks a browser, image preview or player screen from the title and
 * media type. Kind 1 leaves its result in a shared reference for the caller. Kinds other than 0, 1
 * and 5 deliver loaded ads to the pending request for tid 1 and persist them.
 */
package unnamed

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingFlowParams
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.event.EventBusUtil
import com.base.util.SpHelper
import com.tv.casttv.billing.BillingManager
import java.net.URLDecoder
import kotlin.jvm.internal.Ref
import org.json.JSONArray

// Runs one of several deferred tasks, chosen by kind.
class TaskRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val kind: Byte,
) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val native = firstArg as com.tv.casttv.dlna.manager.AVTransEventListenerImp
                val mediaType = secondArg as String
                val title = thirdArg as String
                val url = fourthArg as String
                val activity = native.activity
                // The listener's currentState is reset to 0 before any screen opens, for every
                // title and media type.
                native.currentState = 0
                EnvManager.getInstance().releaseEnv
                // The second colon-separated part is URL-decoded. For example, "Screen
                // Mirroring:a%20b" opens "a b". A missing part throws and falls back to the URL.
                if (title.startsWith("Screen Mirroring")) {
                    try {
                        // dropLastWhile removes trailing empty parts. So "Screen Mirroring:"
                        // leaves one part, index 1 throws, and the raw url goes to the browser
                        // instead.
                        val mirrorUrl =
                            URLDecoder.decode(title.split(":").dropLastWhile { it.isEmpty() }[1])
                        com.tv.casttv.browser.ui.BrowserActivity.start(
                            activity,
                            mirrorUrl,
                            true
                        )
                    } catch (e: Exception) {
                        com.tv.casttv.browser.ui.BrowserActivity.start(activity, url, true)
                    }
                } else {
                    // Media types other than image, video and audio open nothing. Only video posts
                    // cast event 1 before tracking.
                    when (mediaType) {
                        "image" -> {
                            DotManager.instance.trackEvent("dlna_play_image")
                            com.tv.casttv.ui.activity.ImagePreviewActivity.start(
                                activity,
                                url,
                                title
                            )
                        }

                        "video" -> {
                            EventBusUtil.postCastEvent(1)
                            DotManager.instance.trackEvent("dlna_play_video")
                            com.tv.casttv.ui.activity.VideoPlayActivity.start(
                                activity,
                                title,
                                url,
                                true,
                                false
                            )
                        }

                        "audio" -> {
                            DotManager.instance.trackEvent("dlna_play_music")
                            // Audio uses the same player screen and the same flags as video.
                            com.tv.casttv.ui.activity.VideoPlayActivity.start(
                                activity,
                                title,
                                url,
                                true,
                                false
                            )
                        }

                        else -> {
                        }
                    }
                }
            }

            1 -> {
                val result = firstArg as Ref.ObjectRef<Any?>
                val billingManager = secondArg as BillingManager
                val activity = thirdArg as FragmentActivity
                val params = fourthArg as BillingFlowParams
                // The launchBillingFlow result is stored in the ObjectRef, so the code holding
                // that reference can read it once this task has run.
                result.element = billingManager.billingClient.launchBillingFlow(activity, params)
            }

            5 -> {
                (firstArg as com.tv.common.video.VideoAdManager).showTrialAd(
                    secondArg as FragmentActivity, thirdArg as FrameLayout,
                    fourthArg as com.tv.common.video.VideoAdManager.OnShowListener
                )
            }

            else -> {
                val strategy = firstArg as com.tv.common.ad.VideoAdStrategy
                val request = secondArg as com.tv.common.ad.VideoAdStrategyRequests.Request
                val ads = thirdArg as List<com.tv.common.ad.VideoAdBean>?
                val raw = fourthArg as JSONArray
                val requests =
                    strategy.requests
                val cacheService =
                    strategy.cache
                // The pending request for tid "1" is compared by reference, so an equal but
                // different request object does not count.
                val pending = requests.pending
                // Only the still-pending request for tid 1 may store and deliver its result.
                if (pending["1"] === request) {
                    // A null list means nothing new was loaded. The cache, timestamp and stored
                    // data stay as they were, and delivery below uses whatever is already cached.
                    if (ads != null) {
                        cacheService.put("1", ads)
                        Log.d(
                            "VideoAdStrategy",
                            "strategy loaded for tid=1, count=" + ads.size
                        )
                        // Saves the load time and the raw JSON array under tid-1 keys, alongside
                        // the in-memory cache.
                        SpHelper.getInstance()
                            .putValue(System.currentTimeMillis(), "sp_request_timestamp_1")
                        SpHelper.getInstance()
                            .putValue(raw.toString(), "sp_request_data_1")
                    }
                    // Example: if ads is null and three ads are cached from an earlier load, the
                    // request completes with those three. If nothing is cached, it completes with
                    // an empty list.
                    val cached = cacheService["1"]
                    val cache: List<com.tv.common.ad.VideoAdBean> = cached ?: emptyList()
                    requests.complete(request, cache)
                }
            }
        }
    }
}
