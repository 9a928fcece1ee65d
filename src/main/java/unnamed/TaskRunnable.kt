package unnamed

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingFlowParams
import com.base.dot.DotManager
import com.base.env.EnvManager
import com.base.event.EventBusUtil
import com.base.util.SpHelper
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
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
                // The state is reset before any screen is launched.
                native.currentState = 0
                EnvManager.getInstance().releaseEnv
                // The second colon-separated part is URL-decoded. For example, "Screen
                // Mirroring:a%20b" opens "a b". A missing part throws and falls back to the title.
                if (url.startsWith("Screen Mirroring")) {
                    try {
                        val mirrorUrl =
                            URLDecoder.decode(url.split(":").dropLastWhile { it.isEmpty() }[1])
                        com.tv.casttv.browser.ui.BrowserActivity.start(
                            activity,
                            mirrorUrl,
                            true
                        )
                    } catch (e: Exception) {
                        com.tv.casttv.browser.ui.BrowserActivity.start(activity, title, true)
                    }
                } else {
                    // Unknown media types do nothing.
                    when (mediaType) {
                        "image" -> {
                            DotManager.instance.trackEvent("dlna_play_image")
                            com.tv.casttv.ui.activity.ImagePreviewActivity.start(
                                activity,
                                title,
                                url
                            )
                        }

                        "video" -> {
                            // Only video posts a cast event.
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
                // The result goes through the shared ref so the caller can read it after this
                // runs.
                result.element = billingManager.billingClient.launchBillingFlow(activity, params)
            }

            2 -> {
                val scheduler = firstArg as DefaultScheduler
                val transportContext = secondArg as TransportContext
                val callback = thirdArg as TransportScheduleCallback
                val event = fourthArg as EventInternal
                try {
                    val backend =
                        scheduler.c.a(
                            transportContext.b()
                        )
                    // An unregistered backend is reported to the callback, not thrown.
                    if (backend == null) {
                        val errorMessage = "Transport backend '" + transportContext
                            .b() + "' is not registered"
                        DefaultScheduler.f.warning(errorMessage)
                        callback.onSchedule(IllegalArgumentException(errorMessage))
                    } else {
                        val newEvent = backend.decorate(event)
                        scheduler.e.h(
                            TaskEventHandler(scheduler, transportContext, newEvent, 3)
                        )
                        // The callback gets null only after the decorated event is handed to e.h.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    DefaultScheduler.f
                        .warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }

            3 -> {
                val fragment = firstArg as androidx.fragment.app.Fragment
                val layoutInflater = secondArg as LayoutInflater
                val container = thirdArg as ViewGroup?
                val args = fourthArg as Bundle?
                fragment.r0 = fragment.I(layoutInflater, container, args)
            }

            4 -> {
                val dispatcher = firstArg as com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher
                val listener = secondArg as MediaSourceEventListener
                val mediaPeriodId = thirdArg as MediaSource.MediaPeriodId
                val loadData = fourthArg as MediaLoadData
                // The period id comes from the arguments, not from the dispatcher.
                listener.Z(dispatcher.windowIndex, mediaPeriodId, loadData)
            }

            5 -> {
                (firstArg as com.tv.common.video.VideoAdManager).showTrialAd(
                    secondArg as FragmentActivity, thirdArg as FrameLayout,
                    fourthArg as com.tv.common.util.TrialAdHelperOnClick2
                )
            }

            else -> {
                val strategy = firstArg as com.tv.common.ad.VideoAdStrategy
                val request = secondArg as com.tv.common.ad.VideoAdStrategyRequests.Request
                val ads = thirdArg as List<Any?>?
                val raw = fourthArg as JSONArray
                val requests =
                    strategy.requests
                val cacheService =
                    strategy.cache
                val pending = requests.pending
                // Only the still-pending request for tid 1 may store and deliver its result.
                if (pending["1"] === request) {
                    // With null ads nothing is stored, yet the request still completes from the
                    // cache.
                    if (ads != null) {
                        cacheService.put("1", ads)
                        Log.d(
                            "VideoAdStrategy",
                            "strategy loaded for tid=1, count=" + ads.size
                        )
                        // The timestamp and raw JSON are saved only when ads arrive.
                        SpHelper.getInstance()
                            .putValue(System.currentTimeMillis(), "sp_request_timestamp_1")
                        SpHelper.getInstance()
                            .putValue(raw.toString(), "sp_request_data_1")
                    }
                    val cached = cacheService["1"] as List<Any?>?
                    val cache: List<Any?> = cached ?: emptyList<Any?>()
                    // Completion always receives a non-null list, empty when nothing is cached.
                    requests.complete(request, cache)
                }
            }
        }
    }
}
