/*
 * Reacts to IMA ad events for an ImaAdHelper and logs every event except progress ticks. Depending
 * on the event's ordinal, it tears the ad down, reports the ad as shown, or marks it ready and
 * reports it loaded. Any other ordinal is only logged.
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.impl.zze
import com.base.dot.DotManager
import com.tv.common.video.ImaAdHelper

class AdEventHandler(@JvmField val helper: ImaAdHelper) : AdEvent.AdEventListener {
    override fun onAdEvent(adEvent: zze) {
        val event = adEvent.a
        if (event !== AdEvent.AdEventType.AD_PROGRESS) {
            Log.i("VideoAD.ImaAdHelper", "Event: $event")
        }
        // ordinal 0 ends the ad, 15 reports it shown, 20 reports it loaded
        when (event.ordinal) {
            0 -> {
                val container: ViewGroup = helper.container
                helper.adReady.set(false)
                container.removeAllViews()
                container.visibility = View.GONE
                // onEarned fires before dismissal, and showListener is cleared before onDismissed
                // runs, so a listener set inside that callback is not wiped.
                helper.imaVideo?.apply {
                    showListener?.onEarned()
                    val original = showListener
                    showListener = null
                    original?.onDismissed()
                }
                // The ads manager is destroyed last, after the container is emptied and the
                // listeners are notified.
                helper.adsManager.destroy()
            }

            15 -> {
                helper.imaVideo?.run {
                    showListener?.onShown()
                }
            }

            20 -> {
                // adReady turns true here and is set back to false when the ad ends or an error
                // occurs.
                DotManager.instance.trackEvent("ima_ad_loaded")
                helper.adReady.set(true)
                helper.imaVideo?.loadListener?.onLoaded()
            }
        }
    }

}
