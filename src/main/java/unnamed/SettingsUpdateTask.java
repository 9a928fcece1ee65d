/*
 * Runnable that hands the stored SettingsController to the CrashlyticsCore's a method when run.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsController;

public final class SettingsUpdateTask implements Runnable {
    public final CrashlyticsCore core;
    public final SettingsController settings;
    public final byte kind;

    public SettingsUpdateTask(CrashlyticsCore crashlyticsCore, SettingsController settingsController, byte b2) {
        this.kind = b2;
        this.core = crashlyticsCore;
        this.settings = settingsController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same call, so kind does not change behaviour: any value runs
        // core.a(settings) once.
        switch (this.kind) {
            case 0:
                this.core.a(this.settings);
                return;
            default:
                this.core.a(this.settings);
                return;
        }
    }
}
