/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no served registry has: only the members this app calls. It reaches no consent service and has no consent form. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
