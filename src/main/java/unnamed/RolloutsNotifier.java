/*
 * Runnable that passes a captured RolloutsState to the subscriber's a method when run.
 */
package unnamed;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsNotifier implements Runnable {
    public RolloutsNotifier(RolloutsStateSubscriber rolloutsStateSubscriber, RolloutsState rolloutsState, byte b) {
        this.mode = b;
        this.subscriber = rolloutsStateSubscriber;
        this.state = rolloutsState;
    }

    public final byte mode;

    public final RolloutsStateSubscriber subscriber;

    public final RolloutsState state;

    @Override // java.lang.Runnable
    public final void run() {
        // Both modes make the same call, so the mode byte does not change what run does.
        switch (this.mode) {
            case 0:
                this.subscriber.a(this.state);
                return;
            default:
                this.subscriber.a(this.state);
                return;
        }
    }
}
