/*
 * Runs d() on a FirebaseInstallations instance when posted to an executor or thread. Kind 0 and
 * every other kind take the same path, so the kind does not change behavior.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    public final byte kind;
    public final FirebaseInstallations installations;

    public InstallationsRunnable(FirebaseInstallations firebaseInstallations, byte kind) {
        this.kind = kind;
        this.installations = firebaseInstallations;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FirebaseInstallations firebaseInstallations = this.installations;
        switch (this.kind) {
            case 0:
                Object obj = FirebaseInstallations.l;
                firebaseInstallations.d();
                break;
            default:
                Object obj2 = FirebaseInstallations.l;
                firebaseInstallations.d();
                break;
        }
    }
}
