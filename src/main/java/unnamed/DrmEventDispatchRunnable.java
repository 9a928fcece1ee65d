/*
 * Runnable that delivers one DRM session event to a listener. The type byte picks one of three
 * listener callbacks, for 0, 1 or any other value. Each receives the same two dispatcher fields,
 * read when the task runs rather than when it is built.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DrmEventDispatchRunnable implements Runnable {
    public final byte type;
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;

    public DrmEventDispatchRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, byte b) {
        this.type = b;
        this.dispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.type;
        DrmSessionEventListener drmSessionEventListener = this.listener;
        DrmSessionEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (b) {
            case 0:
                // A null listener or dispatcher fails here with a NullPointerException when the
                // task runs, not when it is constructed.
                drmSessionEventListener.m0(eventDispatcher.a, eventDispatcher.b);
                return;
            case 1:
                drmSessionEventListener.o0(eventDispatcher.a, eventDispatcher.b);
                return;
            default:
                drmSessionEventListener.g0(eventDispatcher.a, eventDispatcher.b);
                return;
        }
    }
}
