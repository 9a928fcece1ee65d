/*
 * Turns Crashlytics breadcrumb messages into BreadcrumbEvent objects and passes each one to b on
 * the core's o.a.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsBreadcrumbHandler implements BreadcrumbHandler {
  public final CrashlyticsCore crashlytics;

  public CrashlyticsBreadcrumbHandler(CrashlyticsCore crashlyticsCore) {
    this.crashlytics = crashlyticsCore;
  }

  @Override // com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
  public final void handleBreadcrumb(String str) {
    CrashlyticsCore crashlyticsCore = this.crashlytics;
    // getClass() fails fast with a NullPointerException if the core is null.
    crashlyticsCore.getClass();
    // The stamp is relative to the core's d value, not an epoch time: a message logged 1500 ms
    // after d is stamped 1500.
    long currentTimeMillis = System.currentTimeMillis() - crashlyticsCore.d;
    crashlyticsCore.o.a.b(new BreadcrumbEvent(crashlyticsCore, currentTimeMillis, str));
  }
}
