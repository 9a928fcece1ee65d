/*
 * Receives the loaded event from an IMA AdsLoader and wires the ads manager it carries to one of
 * two targets. Kind 0 treats target as an ImaAdActivity, and any other kind treats it as an
 * ImaAdHelper. Both branches attach error and event listeners, then pass a new zzh, after calling
 * j on it, to n.
 */
package unnamed

import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.impl.data.zzh
import com.google.ads.interactivemedia.v3.impl.zzaa
import com.tv.common.activity.ImaAdActivity
import com.tv.common.video.ImaAdHelper

class AdsLoadedHandler(
    val target: Any,
    val kind: Byte,
) : AdsLoader.AdsLoadedListener {

    override fun a(event: zzaa) {
        when (kind) {
            0.toByte() -> {
                // Here the manager lives only in a local and is not stored on the activity.
                val activity = target as ImaAdActivity
                val mgr = event.a
                val listener = ImaAdErrorListener(activity, mgr)
                mgr.x(listener)
                mgr.j(AdEventHandler2(activity, mgr))
                ImaSdkFactory.b()
                val st = zzh()
                st.j()
                mgr.n(st)
            }
            else -> {
                val helper = target as ImaAdHelper
                val mgr = event.a
                // This assignment must come first, because the calls below go through
                // helper.adsManager and not through the local.
                helper.adsManager = mgr
                mgr.x(HelperAdErrorListener(helper, 1))
                helper.adsManager.j(HelperAdEventListener(helper))
                ImaSdkFactory.b()
                val st = zzh()
                st.j()
                helper.adsManager.n(st)
            }
        }
    }
}
