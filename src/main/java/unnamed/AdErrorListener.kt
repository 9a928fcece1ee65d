/*
 * Handles an IMA ad error for one of two owner types, chosen by kind. Every branch records the
 * error under "ima_ad_error" and logs it. Kinds 0 and 1 cast owner to ImaAdHelper, clear adReady
 * and tell imaVideo, when it is set, that showing has finished; kind 1 first calls o() on the ads
 * manager. Any other kind casts owner to ImaAdActivity and shows its controls.
 */
package unnamed

import android.util.Log
import com.base.dot.DotManager
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.impl.zzd
import com.tv.common.activity.ImaAdActivity
import com.tv.common.video.ImaAdHelper

class `AdErrorListener`(
@JvmField val owner: Any, @JvmField val kind: Byte): AdErrorEvent.AdErrorListener {
            override fun onAdError(event: zzd) {
when (kind.toInt()) {
0 -> {

                        val helper = owner as ImaAdHelper
                        // An error without a message is tracked using its string form.
                        DotManager.Companion.instance.trackWithCategory("ima_ad_error", "error", event.a.message ?: event.a.toString())
                        // The log text uses the raw message, so a message-less error logs as "Ad
                        // Error: null".
                        Log.e("VideoAD.ImaAdHelper", "Ad Error: " + event.a.message)
                        helper.adReady.set(false)
                        helper.imaVideo?.notifyShowFinished()
                    
                }
1 -> {

                        val helper = owner as ImaAdHelper
                        DotManager.Companion.instance.trackWithCategory("ima_ad_error", "error", event.a.message ?: event.a.toString())
                        Log.e("VideoAD.ImaAdHelper", "Ad Error: " + event.a.message)
                        // Only this branch touches the ads manager, and it does so before the
                        // ready flag is cleared.
                        helper.adsManager.o()
                        helper.adReady.set(false)
                        helper.imaVideo?.notifyShowFinished()
                    
                }
else -> {

                        // Here owner must be an ImaAdActivity, or the cast throws.
                        val activity = owner as ImaAdActivity
                        DotManager.Companion.instance.trackWithCategory("ima_ad_error", "error", event.a.message ?: event.a.toString())
                        Log.i("ImaAdActivity", "Ad Error: " + event.a.message)
                        activity.showControls()
                    
                }
    }
}

}
