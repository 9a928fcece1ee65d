package unnamed;

import android.view.Display;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.melmerel.sdk.network.VastProxyFailure;
import com.tv.common.video.VastSlsFlow;
import com.tv.common.video.VastSlsPlaybackSnapshot;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * What target holds depends on the method called and, for execute, on kind.
 */
public final class MultiActionHandler implements VastProxyFailure.Listener, SynchronizationGuard.CriticalSection, Continuation, VideoFrameReleaseHelper.DisplayHelper.Listener {
    public final byte kind;
    public final Object target;

    public MultiActionHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // com.melmerel.sdk.network.VastProxyFailure.Listener
    public void a(VastProxyFailure vastProxyFailure) {
        VastSlsFlow vastSlsFlow = (VastSlsFlow) this.target;
        // Locking the flow keeps the check-and-add on trackedEvents atomic when failures arrive
        // concurrently.
        synchronized (vastSlsFlow) {
            // Locale.ROOT keeps the lowercased key the same on every device locale.
            String lowerCase = vastProxyFailure.stage.name().toLowerCase(Locale.ROOT);
            String lowerCase2 = vastProxyFailure.reason.name().toLowerCase(Locale.ROOT);
            // Each stage/reason pair is reported only once.
            if (vastSlsFlow.trackedEvents.add(lowerCase + ':' + lowerCase2)) {
                VastSlsFlow.reportEvent$default(vastSlsFlow, "proxyFailure", new VastSlsPlaybackSnapshot(), null, "system", null, MapsKt.g(new Pair("proxy_stage", lowerCase), new Pair("proxy_reason", lowerCase2)), 20);
            }
        }
    }


    @Override // com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public void b(Display display) {
        VideoFrameReleaseHelper videoFrameReleaseHelper = (VideoFrameReleaseHelper) this.target;
        videoFrameReleaseHelper.getClass();
        if (display != null) {
            // Frame period in ns, with l at 80 percent of it. For example, 60 Hz gives k =
            // 16,666,666 and l = 13,333,332.
            videoFrameReleaseHelper.k = (long) (1.0E9d / display.getRefreshRate());
            videoFrameReleaseHelper.l = (videoFrameReleaseHelper.k * 80) / 100;
            return;
        }
        Log.g("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // With no display, both fields get Long.MIN_VALUE + 1 instead of a period.
        videoFrameReleaseHelper.k = -9223372036854775807L;
        videoFrameReleaseHelper.l = -9223372036854775807L;
    }

    /**
     * Kind 0 and any kind outside 1 to 3 take the WorkInitializer branch.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 1:
                return ((ClientHealthMetricsStore) obj).i();
            case 2:
                return ((EventStore) obj).n();
            case 3:
                ((Uploader) obj).i.f();
                return null;
            default:
                WorkInitializer workInitializer = (WorkInitializer) obj;
                // Every TransportContext returned by b.H() is passed to c.a with 1.
                Iterator it = workInitializer.b.H().iterator();
                while (it.hasNext()) {
                    workInitializer.c.a((TransportContext) it.next(), 1);
                }
                return null;
        }
    }

    /**
     * Counts the latch down once when the task completes, whatever its outcome.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object k(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = Utils.a;
        countDownLatch.countDown();
        return null;
    }
}
