/*
 * Consumer that stores a profiling trigger for one crash-reporting session. It wraps the received
 * Integer in a ProfilingTrigger, puts that into a CrashlyticsReport.ProfilingManagerInfo, and
 * hands the serialized result, under the name "profiling-manager-info" for the session id given at
 * construction, to CrashlyticsReportPersistence.g. An IOException there is logged and swallowed.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.IOException;
import java.util.function.Consumer;

public final class ProfilingInfoPersister implements Consumer {
    public final SessionReportingCoordinator coordinator;

    public final String sessionId;

    public ProfilingInfoPersister(SessionReportingCoordinator sessionReportingCoordinator, String str) {
        this.coordinator = sessionReportingCoordinator;
        this.sessionId = str;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        SessionReportingCoordinator sessionReportingCoordinator = this.coordinator;
        CrashlyticsReportPersistence crashlyticsReportPersistence = sessionReportingCoordinator.b;
        CrashlyticsReport.ProfilingManagerInfo.Builder builder = CrashlyticsReport.ProfilingManagerInfo.a();
        CrashlyticsReport.ProfilingManagerInfo.ProfilingTrigger.Builder triggerBuilder = CrashlyticsReport.ProfilingManagerInfo.ProfilingTrigger.a();
        // The argument must be an Integer or null; anything else throws ClassCastException before
        // anything is persisted.
        triggerBuilder.b((Integer) obj);
        builder.b(triggerBuilder.a());
        CrashlyticsReport.ProfilingManagerInfo info = builder.a();
        String str = this.sessionId;
        try {
            CrashlyticsReportPersistence.g.getClass();
            // The target comes from the persistence's b.b for this session id and the fixed name,
            // and the content from CrashlyticsReportJsonTransform.a.b on the built info.
            CrashlyticsReportPersistence.g(crashlyticsReportPersistence.b.b(str, "profiling-manager-info"), CrashlyticsReportJsonTransform.a.b(info));
        } catch (IOException e) {
            // Only IOException is caught; runtime exceptions from building or serializing still
            // reach the caller.
            Logger.a.f(e, "Could not persist Profiling Manager info " + str);
        }
    }
}
