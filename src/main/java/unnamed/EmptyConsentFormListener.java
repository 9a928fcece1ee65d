/*
 * Handles a consent form dismissal by doing nothing and ignoring any FormError passed in.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class EmptyConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void a(FormError formError) {
    }
}
