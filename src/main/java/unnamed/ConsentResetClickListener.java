package unnamed;

import android.app.Application;
import android.view.View;

import com.google.android.gms.internal.consent_sdk.zzaq;
import com.google.android.gms.internal.consent_sdk.zzcw;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.tv.common.gdpr.GdprHelper;

import java.util.HashSet;

/**
 * Type 0 wipes the stored consent data. Any other type only requests focus for the clicked view.
 */
public final class ConsentResetClickListener implements View.OnClickListener {
    public final byte type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                zzj consentInformation = (zzj) GdprHelper.getConsentInformation();
                consentInformation.c.c.set(null);
                zzaq store = consentInformation.a;
                Application application = store.a;
                HashSet hashSet = store.c;
                // The set is passed to zzcw.b before it is cleared. Swapping these two lines would
                // pass an empty set.
                zzcw.b(application, hashSet);
                hashSet.clear();
                // commit() writes synchronously, so the keys are gone before g is reset below.
                store.b.edit().remove("stored_info").remove("consent_status").remove("consent_type")
                        .remove("privacy_options_requirement_status").remove("is_pub_misconfigured")
                        .remove("written_values").commit();
                // g is written while holding the lock on d.
                synchronized (consentInformation.d) {
                    consentInformation.g = false;
                }
                return;
            default:
                view.requestFocus();
                return;
        }
    }

    public ConsentResetClickListener(byte b) {
        this.type = b;
    }
}
