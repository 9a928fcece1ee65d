/*
 * Critical section, run under a SynchronizationGuard, that passes the stored events to the
 * uploader's event store through s0. It then calls s1 on the same store with a time value and the
 * transport context.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final Iterable events;
    public final TransportContext transportContext;
    public final long delayMillis;

    public UploadCriticalSection(Uploader uploader, Iterable iterable, TransportContext transportContext, long j) {
        this.uploader = uploader;
        this.events = iterable;
        this.transportContext = transportContext;
        this.delayMillis = j;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = this.uploader;
        uploader.c.s0(this.events);
        EventStore eventStore = uploader.c;
        // s1 receives uploader.g.a() plus delayMillis, e.g. 1000 + 500 = 1500, and is called only
        // after s0 returns.
        eventStore.s1(uploader.g.a() + this.delayMillis, this.transportContext);
        // Always returns null.
        return null;
    }
}
