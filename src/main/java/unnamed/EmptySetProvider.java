/*
 * Provider whose type byte fixes the result: type 0 returns the immutable empty set from
 * Collections, and every other type returns null.
 */
package unnamed;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;
import java.util.Random;

public final class EmptySetProvider implements Provider {
    public final byte type;

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.type) {
            case 0:
                return Collections.emptySet();
            case 1:
                return null;
            default:
                // Reading this static field initializes the remote config component class if that
                // has not happened yet.
                Random random = RemoteConfigComponent.j;
                return null;
        }
    }

    public EmptySetProvider(byte b) {
        this.type = b;
    }
}
