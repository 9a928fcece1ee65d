package unnamed

import android.net.Uri
import android.os.HandlerThread
import android.util.Log
import android.widget.EditText
import androidx.activity.ComponentDialog
import androidx.activity.FullyDrawnReporter
import androidx.constraintlayout.helper.widget.Carousel
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.renrilin.receiver.protocol.ProtocolMain
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Utils
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.ads.internal.client.zzeu
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.textfield.TextInputLayout
import com.torvovel.tv.aibrowser.control.ControlModeManager
import com.tv.casttv.browser.FragmentsManager
import com.tv.casttv.databinding.FragmentBrowserBinding
import com.tv.casttv.databinding.FragmentFeedbackListBinding
import com.tv.casttv.ui.fragment.FeedbackFirstFragment
import com.tv.casttv.ui.fragment.FeedbackSecondFragment
import com.tv.common.activity.AdDefaultActivity
import com.tv.common.activity.ImaAdActivity
import com.tv.common.ad.AdManager
import com.tv.common.ad.IAdCallback
import com.tv.common.video.SdkAdManager
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

/**
 * Each kind casts payload to a different type, so a payload that doesn't match its kind throws
 * ClassCastException when run.
 */
class DialogBackCallback(
    val payload: Any,
    val kind: Byte,
) : Runnable {

    /**
     * Always builds a kind 2 runner, which calls onComplete on every callback in the list.
     */
    constructor(callbacks: List<IAdCallback>, adManager: AdManager) : this(callbacks, 2)

    override fun run() {
        when (kind.toInt()) {
            0 -> {
                // Kind 0 accepts only an ArrayList; any other List fails this cast, while kind 2
                // accepts any List.
                val callbacks = payload as ArrayList<*>
                for (callback in callbacks) {
                    (callback as IAdCallback).onComplete()
                }
            }
            1 -> { // MobileAds initialization
                val manager = payload as AdManager
                // A RuntimeException is caught here and clears the initialized flag instead of
                // reaching the calling thread; other throwables still propagate.
                try {
                    Log.d("AdManager", "initialize thread=" + Thread.currentThread().name)
                    zzeu.d().e(manager.context, MobileAdsInitListener())
                } catch (e: RuntimeException) {
                    AdManager.mobileAdsInitialized = false
                    Log.e("AdManager", "MobileAds.initialize failed", e)
                }
            }
            2 -> (payload as List<*>).forEach { (it as IAdCallback).onComplete() }
            3 -> { // YouTube links are opened through the local player page
                val url = (payload as Ref.ObjectRef<*>).element as String
                val frag = FragmentsManager.instance.browserFragment
                // With no browser fragment the URL is dropped.
                if (frag != null) {
                    frag.userAgentString = ""
                    if (url.contains("youtube", false)) {
                        val vid = Uri.parse(url).getQueryParameter("v")
                        // The field was just cleared, so an empty v parameter matches it and the
                        // URL loads unchanged.
                        if (vid != null && frag.userAgentString != vid) {
                            frag.userAgentString = vid
                            val youtubeUrl = "file:///android_asset/YouTube.html?vid=$vid"
                            (frag.binding as FragmentBrowserBinding).webView.loadUrl(youtubeUrl)
                            Log.d("BrowserFragment", "web load $youtubeUrl")
                            // Returning skips the raw-URL load below, so only the local page is
                            // loaded.
                            return
                        }
                    }
                    (frag.binding as FragmentBrowserBinding).webView.loadUrl(url)
                    Log.d("BrowserFragment", "web load $url")
                }
            }
            4 -> {
                val carousel = payload as Carousel
                val duration = carousel.o0.toInt()
                carousel.b0.setTransitionDuration(duration)
                // Both branches use the same duration, which is first set as the transition's
                // default.
                if (carousel.n0 < carousel.a0) {
                    carousel.b0.H(carousel.g0, duration)
                } else {
                    carousel.b0.H(carousel.h0, duration)
                }
            }
            5 -> (payload as CarouselLayoutManager).f1()
            6 -> ComponentDialog.c(payload as ComponentDialog)
            7 -> {
                val manager = payload as ControlModeManager
                val controlManager = manager.iControlManager
                // If reading the mode throws, it stays 0 and mouse mode is turned on.
                var mode: Byte = 0
                try {
                    mode = controlManager.mode
                } catch (e: Exception) {
                }
                val mouseManager = manager.mouseManager
                if (mode.toInt() == 0) {
                    mouseManager.setMouseMode(true)
                } else {
                    // The mode is read again; if that read throws, nothing changes, and only mode
                    // 1 leaves mouse mode.
                    var currentMode: Byte = 0
                    try {
                        currentMode = controlManager.mode
                    } catch (e: Exception) {
                    }
                    if (currentMode.toInt() == 1) {
                        mouseManager.countDownTimer?.cancel()
                        mouseManager.setMouseMode(false)
                        val view = FragmentsManager.instance.getFocusView()
                        // Focus is requested only when the view is not already focused.
                        if (!view.isFocused) {
                            view.requestFocus()
                        }
                    }
                }
            }
            8 -> {
                val collector = payload as DefaultAnalyticsCollector
                val time = collector.k()
                collector.r0(time, 1028, MultiRoleHandler(time, 3))
                collector.M.d()
            }
            9 -> (payload as DefaultTimeBar).f(false)
            10 -> (payload as ExoPlayerViewAction).invoke()
            11 -> {
                val fragment = payload as FeedbackFirstFragment
                // Kind 11 acts only while the fragment is resumed; kind 12 has no such check.
                if (fragment.isResumed) {
                    // childCount above focusIndex keeps getChildAt within range; otherwise no
                    // focus is requested.
                    if ((fragment.binding as FragmentFeedbackListBinding).feedbackList.childCount > fragment.focusIndex) {
                        (fragment.binding as FragmentFeedbackListBinding).feedbackList.getChildAt(fragment.focusIndex).requestFocus()
                    }
                }
            }
            12 -> {
                val fragment = payload as FeedbackSecondFragment
                if ((fragment.binding as FragmentFeedbackListBinding).feedbackList.childCount > fragment.focusIndex) {
                    (fragment.binding as FragmentFeedbackListBinding).feedbackList.getChildAt(fragment.focusIndex).requestFocus()
                }
            }
            13 -> {
                val listeners = (payload as FragmentManager).o
                // each listener is only checked for null
                for (listener in listeners) {
                    listener as FragmentManager.OnBackStackChangedListener
                }
            }
            14 -> {
                val reporter = payload as FullyDrawnReporter
                // The check and both calls run under one lock, so no other holder of that lock can
                // interleave between them.
                synchronized(reporter.c) {
                    if (!reporter.d) {
                        reporter.b.invoke()
                        reporter.a()
                    }
                }
            }
            15 -> (payload as HttpURLConnection).disconnect()
            16 -> {
                // The payload must be an ImaAdActivity even though it is used through
                // AdDefaultActivity.
                val activity: AdDefaultActivity = payload as ImaAdActivity
                activity.onAdFinished()
            }
            17 -> Utils.b(payload as ByteArrayInputStream)
            18 -> (payload as LottieTask<*>).d()
            19 -> (payload as MaterialButton).r()
            20 -> (payload as MaterialBackOrchestrator).a(true)
            21 -> {
                val owner = payload as ProcessLifecycleOwner
                val registry = owner.M
                if (owner.I == 0) {
                    owner.J = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP is sent only once the pause flag is set, here or on an earlier run, so
                // stop never precedes pause.
                if (owner.s == 0 && owner.J) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    owner.K = true
                }
            }
            22 -> (payload as ProtocolMain).start()
            23 -> (payload as HandlerThread).quit()
            24 -> { // VAST first-frame timeout
                val manager = payload as SdkAdManager
                // If playback started before this runs, the timeout does nothing.
                if (manager.vastAd != null && !manager.isPlayStarted) {
                    Log.w("VideoAD.SdkAdManager", "VAST play start timed out")
                    manager.notifyError(402, "VAST \u5a92\u4f53\u9996\u5e27\u64ad\u653e\u8d85\u65f6")
                }
            }
            25 -> (payload as EditText).requestFocus()
            26 -> {
                val view = payload as SphericalGLSurfaceView
                val surface = view.O
                // Listeners are told only when a surface exists; release happens either way.
                if (surface != null) {
                    for (listener in view.s) {
                        (listener as SphericalGLSurfaceView.VideoSurfaceListener).f()
                    }
                }
                view.N?.release()
                surface?.release()
                // Clearing both fields makes a repeat run find nothing to notify or release.
                view.N = null
                view.O = null
            }
            27 -> (payload as SsMediaSource).b0()
            28 -> (payload as StyledPlayerControlView).n()
            else -> (payload as TextInputLayout).L.requestLayout()
        }
    }
}
