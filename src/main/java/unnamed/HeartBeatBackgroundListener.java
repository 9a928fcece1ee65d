/*
 * Reacts to the Firebase app's background state. Moving to the foreground calls b() on the
 * DefaultHeartBeatController taken from app.h, while moving to the background does nothing.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class HeartBeatBackgroundListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public HeartBeatBackgroundListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override // com.google.firebase.FirebaseApp.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean background) {
        Object obj = FirebaseApp.k;
        if (background) {
            return;
        }
        ((DefaultHeartBeatController) this.app.h.get()).b();
    }
}
