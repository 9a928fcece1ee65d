/*
 * Handles the dismissal of a UMP consent form. It logs any form error, then asks the shared
 * consent information whether ads may be requested. It passes that answer to the optional callback
 * and logs whether consent was given.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.tv.common.gdpr.GdprHelper;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
   public final ConsentCallback callback;

   public ConsentFormDismissListener(ConsentCallback callback) {
      this.callback = callback;
   }

   /** For a form whose outcome nobody waits for: the result is only logged. */
   public ConsentFormDismissListener() {
      this(null);
   }

   @Override
   public final void onConsentFormDismissed(FormError error) {
      // A dismissal error is only logged; the consent check still runs, so the callback fires even
      // when the form failed.
      if(error != null) {
         StringBuilder message = new StringBuilder("loadAndShowError: ");
         message.append(error.getErrorCode());
         message.append(", ");
         message.append(error.getMessage());
         Log.e("GdprHelper", message.toString());
      }

      // canRequestAds is read twice, once here for the callback and again below for logging; both
      // reads see the consent state after the form closed.
      Boolean consentGiven = Boolean.valueOf(GdprHelper.requireConsentInformation().canRequestAds());
      // A null callback, as set by the no-argument constructor, skips notification and leaves only
      // the log lines.
      if(this.callback != null) {
         this.callback.onResult(consentGiven);
      }
      if(GdprHelper.requireConsentInformation().canRequestAds()) {
         Log.d("GdprHelper", "User has given consent. Proceeding with ad requests.");
      } else {
         Log.w("GdprHelper", "Consent not given. Ads will not be requested.");
      }
   }
}
