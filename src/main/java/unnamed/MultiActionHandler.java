/*
 * Listener whose target must be a VastSlsFlow. It builds a stage:reason key from each failure and
 * reports a "proxyFailure" event with proxy_stage and proxy_reason attributes when the key is new.
 */
package unnamed;

import com.melmerel.sdk.network.VastProxyFailure;
import com.tv.common.video.VastSlsFlow;
import com.tv.common.video.VastSlsPlaybackSnapshot;

import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Reports each stage/reason pair of proxy failures once to the VastSlsFlow in target.
 */
public final class MultiActionHandler implements VastProxyFailure.Listener {
    public final byte kind;
    public final Object target;

    public MultiActionHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // com.melmerel.sdk.network.VastProxyFailure.Listener
    public void onFailure(VastProxyFailure vastProxyFailure) {
        // Any other target type throws ClassCastException on the first failure.
        VastSlsFlow vastSlsFlow = (VastSlsFlow) this.target;
        // Locking the flow makes the check-and-add and the report one step, so two calls through
        // this handler with the same pair cannot both report.
        synchronized (vastSlsFlow) {
            String lowerCase = vastProxyFailure.stage.name().toLowerCase(Locale.ROOT);
            String lowerCase2 = vastProxyFailure.reason.name().toLowerCase(Locale.ROOT);
            // Each stage/reason pair is reported only once.
            if (vastSlsFlow.getTrackedEvents().add(lowerCase + ':' + lowerCase2)) {
                VastSlsFlow.Companion.reportEvent(vastSlsFlow, "proxyFailure", new VastSlsPlaybackSnapshot(), null, "system", null, MapsKt.mapOf(new Pair("proxy_stage", lowerCase), new Pair("proxy_reason", lowerCase2)));
            }
        }
    }
}
