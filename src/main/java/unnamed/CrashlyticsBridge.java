/*
 * Adapts an AnalyticsDeferredProxy to two Crashlytics interfaces: breadcrumb handlers are
 * registered with the proxy's c source, and analytics bundles are passed to its b logger.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class CrashlyticsBridge implements BreadcrumbSource, AnalyticsEventLogger {
   public final AnalyticsDeferredProxy proxy;

   public CrashlyticsBridge(AnalyticsDeferredProxy proxy) {
      this.proxy = proxy;
   }

   @Override
   public void a(BreadcrumbHandler handler) {
      AnalyticsDeferredProxy proxy = this.proxy;
      // Locking on the proxy keeps the type check of c, the add to d and the registration together
      // for any code that also synchronizes on that proxy.
      synchronized(proxy) {
         // While c is a DisabledBreadcrumbSource, the handler is also kept in d. It is passed to c
         // either way.
         if (proxy.c instanceof DisabledBreadcrumbSource) {
            proxy.d.add(handler);
         }

         proxy.c.a(handler);
      }
   }

   @Override
   public void b(Bundle bundle) {
      // Logging takes no lock and forwards the bundle directly.
      this.proxy.b.b(bundle);
   }
}
