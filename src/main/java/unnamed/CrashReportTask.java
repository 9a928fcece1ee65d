/*
 * Holds two objects and a long for one of two Firebase callbacks, depending on which constructor
 * built it. The Uploader constructor feeds execute, which runs as a SynchronizationGuard critical
 * section. The String constructor feeds handle, which is called with a provider of a
 * CrashlyticsNativeComponent. Calling the method that does not match the constructor throws
 * ClassCastException on the casts.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashReportTask implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {
    public final Object first;
    public final Object second;
    public final long time;

    public CrashReportTask(Uploader uploader, TransportContext transportContext, long time) {
        this.first = uploader;
        this.second = transportContext;
        this.time = time;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        Uploader uploader = (Uploader) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        // Passes the sum of the stored time and uploader.g.a() together with the transport context
        // to uploader.c.s1, then returns null as the critical section's result.
        uploader.c.s1(uploader.g.a() + this.time, transportContext);
        return null;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        ((CrashlyticsNativeComponent) provider.get()).c((String) this.first, this.time, (StaticSessionData) this.second);
    }

    public CrashReportTask(String key, long timestamp, StaticSessionData staticSessionData) {
        this.first = key;
        this.time = timestamp;
        this.second = staticSessionData;
    }
}
