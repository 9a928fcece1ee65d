/*
 * Runnable carrying one non-fatal Crashlytics event to its persistence step: it logs a debug line,
 * then passes the event, the metadata's a value and the persist flag to e on the coordinator's b
 * member. All four values are fixed at construction, so the task can be queued and run later.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class NonFatalEventWriter implements Runnable {
    public final SessionReportingCoordinator coordinator;
    public final CrashlyticsReport.Session.Event event;
    public final EventMetadata metadata;
    /**
     * Forwarded unchanged as the third argument of that call.
     */
    public final boolean persistFlag;

    public NonFatalEventWriter(SessionReportingCoordinator sessionReportingCoordinator, CrashlyticsReport.Session.Event event, EventMetadata eventMetadata, boolean persistFlag) {
        this.coordinator = sessionReportingCoordinator;
        this.event = event;
        this.metadata = eventMetadata;
        this.persistFlag = persistFlag;
    }

    public final void run() {
        SessionReportingCoordinator sessionReportingCoordinator = this.coordinator;
        CrashlyticsReport.Session.Event event = this.event;
        EventMetadata eventMetadata = this.metadata;
        Logger.a.b("disk worker: log non-fatal event to persistence", (Throwable) null);
        sessionReportingCoordinator.b.e(event, eventMetadata.a, this.persistFlag);
    }
}
