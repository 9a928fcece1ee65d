/*
 * Lazily supplies one of two ad objects for a given SdkAdManager, chosen by the kind byte fixed at
 * construction. Kind 0 builds request signals from stored preferences, the current GDPR consent
 * string and a copy of the default VAST request parameters. Any other kind builds a fullscreen
 * TvVastClient and takes its request signals from the manager's requestSignals value.
 */
package unnamed;

import com.tv.common.gdpr.GdprHelper;
import com.tv.common.video.SdkAdManager;
import com.tv.common.video.SdkAdManager$adsManager$2$1;
import com.tv.common.video.TvVastClient;
import com.tv.common.video.VastAdRequestParameters;

import kotlin.jvm.functions.Function0;

public final class AdManagerFactory implements Function0 {
   // selects which of the bodies below runs
   public final byte kind;
   public final SdkAdManager manager;

   public AdManagerFactory(SdkAdManager manager, byte kind) {
      this.kind = kind;
      this.manager = manager;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      SdkAdManager manager = this.manager;
      switch(kind) {
      case 0:
         // The consent string is read from the manager's context on every call, so a consent
         // change made before this runs is picked up.
         String consent = GdprHelper.getConsentString(manager.context);
         VastAdRequestParameters defaults = VastAdRequestParameters.Companion.createDefault();
         VastAdRequestParameters parameters = VastAdRequestParameters.copy(defaults, null, null, -1, -65537, -1);
         return TvVastClient.RequestSignals.Companion.fromPreferences(manager.context, consent, parameters);
      default:
         // Every kind other than 0 lands here, including negative values; the callback object
         // wraps the same manager and the placement label is always "fullscreen".
         return new TvVastClient(manager.context, (TvVastClient.RequestSignals)manager.requestSignals.getValue(), new SdkAdManager$adsManager$2$1(manager), "fullscreen", manager.mode);
      }
   }
}
