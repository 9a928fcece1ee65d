/*
 * The kind byte fixed at construction chooses one branch of apply, and target is cast to the type
 * that branch needs. Kinds 0 to 15 work on a MaterialDynamicColors and ignore apply's argument.
 * Each of these kinds either returns the result of one of its methods or calls two of them and
 * returns a new ToneDeltaPair. Any other kind rebuilds a Crashlytics event with the
 * ProfilingManagerInfo passed to apply.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.nio.charset.Charset;
import java.util.function.Function;

/** Maps a dynamic scheme to a color or tone pair, or adds profiling info to a Crashlytics event. */
public final class SchemeMapper implements Function {

    /**
     * Values 0 to 15 select a MaterialDynamicColors branch; any other value, negative ones
     * included, takes the Crashlytics branch.
     */
    public final byte kind;

    /**
     * The object must match the kind, MaterialDynamicColors for 0 to 15 and
     * CrashlyticsReport.Session.Event otherwise, or apply throws ClassCastException.
     */
    public final Object target;

    public SchemeMapper(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // apply's argument is read only in the default branch.
        switch (this.kind) {
            // Kinds 0 and 3 run the same two calls, as do 1 and 7, 2 and 9, and 13 and 15, so each
            // pair behaves the same.
            case 0: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.e();
                colors.d();
                return new ToneDeltaPair();
            }
            case 1: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.i();
                colors.h();
                return new ToneDeltaPair();
            }
            case 2: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.g();
                colors.f();
                return new ToneDeltaPair();
            }
            case 3: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.e();
                colors.d();
                return new ToneDeltaPair();
            }
            // Single-call kinds return the called method's result directly: 4 uses d, 5 uses a, 6
            // uses e, 8 uses f, 10 uses h, 11 uses i, 12 uses g and 14 uses b.
            case 4:
                return ((MaterialDynamicColors) this.target).d();
            case 5:
                return ((MaterialDynamicColors) this.target).a();
            case 6:
                return ((MaterialDynamicColors) this.target).e();
            case 7: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.i();
                colors.h();
                return new ToneDeltaPair();
            }
            case 8:
                return ((MaterialDynamicColors) this.target).f();
            case 9: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.g();
                colors.f();
                return new ToneDeltaPair();
            }
            case 10:
                return ((MaterialDynamicColors) this.target).h();
            case 11:
                return ((MaterialDynamicColors) this.target).i();
            case 12:
                return ((MaterialDynamicColors) this.target).g();
            case 13: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.b();
                colors.a();
                return new ToneDeltaPair();
            }
            case 14:
                return ((MaterialDynamicColors) this.target).b();
            case 15: {
                MaterialDynamicColors colors = (MaterialDynamicColors) this.target;
                colors.b();
                colors.a();
                return new ToneDeltaPair();
            }
            default: {
                CrashlyticsReport.Session.Event event = (CrashlyticsReport.Session.Event) this.target;
                // In this branch apply's argument must be a ProfilingManagerInfo, or the cast
                // throws.
                CrashlyticsReport.ProfilingManagerInfo info = (CrashlyticsReport.ProfilingManagerInfo) obj;
                Charset charset = CrashlyticsReportPersistence.e;
                // Builders are taken for the event, its application and that application's
                // execution, from outermost to innermost.
                CrashlyticsReport.Session.Event.Builder eventBuilder = event.h();
                CrashlyticsReport.Session.Event.Application.Builder appBuilder = event.b().i();
                CrashlyticsReport.Session.Event.Application.Execution.Builder executionBuilder = event.b().f().h();
                // The profiling info goes into the innermost builder first. Each built value is
                // then handed to the next builder outward, so the returned event contains it. The
                // original event is not changed.
                executionBuilder.e(info);
                appBuilder.f(executionBuilder.a());
                eventBuilder.b(appBuilder.a());
                return eventBuilder.a();
            }
        }
    }
}
