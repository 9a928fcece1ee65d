/*
 * Runs one of several unrelated actions chosen by kind, casting payload to the type that branch
 * needs, so a payload of the wrong type throws ClassCastException when run. The branches cover ad
 * callbacks and MobileAds start-up, browser URL loading, mouse and focus handling, connection and
 * thread shutdown, and an ad first-frame timeout. A kind with no branch, such as 4, does nothing.
 */
package unnamed

import android.net.Uri
import android.os.HandlerThread
import android.util.Log
import android.widget.EditText
import com.renrilin.receiver.protocol.ProtocolMain
import com.torvovel.tv.aibrowser.control.ControlModeManager
import com.tv.casttv.browser.FragmentsManager
import com.tv.casttv.databinding.FragmentBrowserBinding
import com.tv.casttv.databinding.FragmentFeedbackListBinding
import com.tv.casttv.ui.fragment.FeedbackFirstFragment
import com.tv.casttv.ui.fragment.FeedbackSecondFragment
import com.tv.common.activity.ImaAdActivity
import com.tv.common.ad.AdManager
import com.tv.common.ad.IAdCallback
import com.tv.common.video.SdkAdManager
import com.google.android.gms.ads.MobileAds
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

class DialogBackCallback(
    val payload: Any,
    val kind: Byte,
) : Runnable {

    /**
     * Builds a kind-2 runnable whose payload is the callback list alone.
     */
    constructor(callbacks: List<IAdCallback>, adManager: AdManager) : this(callbacks, 2)

    override fun run() {
        when (kind.toInt()) {
            0 -> {
                // Kind 0 needs an ArrayList, while kind 2 accepts any List. In both, every element
                // must be an IAdCallback, and the callbacks complete in list order.
                val callbacks = payload as ArrayList<*>
                for (callback in callbacks) {
                    (callback as IAdCallback).onComplete()
                }
            }
            1 -> { // MobileAds initialization
                val manager = payload as AdManager
                // A RuntimeException is caught and logged, and it clears
                // AdManager.mobileAdsInitialized instead of propagating to the running thread.
                try {
                    Log.d("AdManager", "initialize thread=" + Thread.currentThread().name)
                    MobileAds.initialize(manager.context, AdInitListener())
                } catch (e: RuntimeException) {
                    AdManager.mobileAdsInitialized = false
                    Log.e("AdManager", "MobileAds.initialize failed", e)
                }
            }
            2 -> (payload as List<*>).forEach { (it as IAdCallback).onComplete() }
            3 -> { // YouTube links are opened through the local player page
                // The element must be a non-null String, or the cast throws.
                val url = (payload as Ref.ObjectRef<*>).element as String
                val frag = FragmentsManager.browserFragment
                // When there is no browser fragment, the URL is dropped.
                if (frag != null) {
                    // Because lastUrl is cleared first, the vid check below rejects only an empty
                    // vid. For example, a YouTube URL ending in "v=" falls through and loads
                    // unchanged.
                    frag.lastUrl = ""
                    // The match is case-sensitive. A URL containing youtube with v=abc loads the
                    // asset page with vid=abc and returns early.
                    if (url.contains("youtube", false)) {
                        val vid = Uri.parse(url).getQueryParameter("v")
                        if (vid != null && frag.lastUrl != vid) {
                            frag.lastUrl = vid
                            val youtubeUrl = "file:///android_asset/YouTube.html?vid=$vid"
                            (frag.binding as FragmentBrowserBinding).webView.loadUrl(youtubeUrl)
                            Log.d("BrowserFragment", "web load $youtubeUrl")
                            return
                        }
                    }
                    (frag.binding as FragmentBrowserBinding).webView.loadUrl(url)
                    Log.d("BrowserFragment", "web load $url")
                }
            }
            7 -> {
                val manager = payload as ControlModeManager
                val controlManager = manager.iControlManager
                // If reading the mode throws, mode stays 0, so the mouse is shown.
                var mode: Byte = 0
                try {
                    mode = controlManager.mode
                } catch (e: Exception) {
                }
                val mouseManager = manager.mouseManager
                if (mode.toInt() == 0) {
                    mouseManager.setMouseVisible(true)
                } else {
                    // A failed second read leaves currentMode at 0, so nothing happens.
                    var currentMode: Byte = 0
                    try {
                        currentMode = controlManager.mode
                    } catch (e: Exception) {
                    }
                    // Only mode 1 hides the mouse. First it cancels any pending hide timer, then
                    // it moves focus to the web view if the web view lacks it.
                    if (currentMode.toInt() == 1) {
                        mouseManager.hideTimer?.cancel()
                        mouseManager.setMouseVisible(false)
                        val view = FragmentsManager.webView
                        if (!view.isFocused) {
                            view.requestFocus()
                        }
                    }
                }
            }
            11 -> {
                val fragment = payload as FeedbackFirstFragment
                // Only kind 11 requires the fragment to be resumed. The childCount check keeps
                // focusIndex below the child count: with 3 children, index 2 is focused and index
                // 3 is skipped.
                if (fragment.isResumed) {
                    if ((fragment.binding as FragmentFeedbackListBinding).listContainer.childCount > fragment.focusIndex) {
                        (fragment.binding as FragmentFeedbackListBinding).listContainer.getChildAt(fragment.focusIndex).requestFocus()
                    }
                }
            }
            12 -> {
                val fragment = payload as FeedbackSecondFragment
                if ((fragment.binding as FragmentFeedbackListBinding).listContainer.childCount > fragment.focusIndex) {
                    (fragment.binding as FragmentFeedbackListBinding).listContainer.getChildAt(fragment.focusIndex).requestFocus()
                }
            }
            15 -> (payload as HttpURLConnection).disconnect()
            16 -> {
                // The payload must be an ImaAdActivity, the IMA flavour of AdDefaultActivity.
                val activity = payload as ImaAdActivity
                activity.onAdFinished()
            }
            22 -> (payload as ProtocolMain).startEnabledFeatures()
            23 -> (payload as HandlerThread).quit()
            24 -> { // VAST first-frame timeout
                val manager = payload as SdkAdManager
                // Error 402 is reported only while an ad pod session exists and playback has not
                // started. Otherwise this run does nothing.
                if (manager.vastClient.adPodSession != null && !manager.playbackStarted) {
                    Log.w("VideoAD.SdkAdManager", "VAST play start timed out")
                    manager.onLoadError(402, "VAST \u5a92\u4f53\u9996\u5e27\u64ad\u653e\u8d85\u65f6")
                }
            }
            25 -> (payload as EditText).requestFocus()
            else -> {}
        }
    }
}
