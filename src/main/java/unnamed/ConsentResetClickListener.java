/*
 * Click handler whose type byte picks the action: type 0 clears the stored GDPR consent
 * information, and any other type only moves focus to the clicked view.
 */
package unnamed;

import android.view.View;

import com.tv.common.gdpr.GdprHelper;

public final class ConsentResetClickListener implements View.OnClickListener {
    public final byte type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Wipes the stored consent, so the next start asks again.
                GdprHelper.requireConsentInformation().reset();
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
