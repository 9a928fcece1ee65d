/*
 * Disposable handle that undoes one of two registrations when disposed, chosen by label: a
 * runnable posted to a coroutine handler context, or a callback subscribed to a shared per-path
 * file observer.
 */
package unnamed;

import androidx.datastore.core.MulticastFileObserver;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class CallbackDisposableHandle implements DisposableHandle {

    public final byte label;

    public final Object callback;

    public final Object target;

    public CallbackDisposableHandle(Object callback, Object target, byte label) {
        this.label = label;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (label) {
            // Label 0: callback is the HandlerContext and target the posted Runnable, which is
            // removed from the handler held in J.
            case 0:
                ((HandlerContext)callback).J.removeCallbacks((Runnable)target);
                break;
            default:
                String filePath = (String) callback;
                Function1 trigger = (Function1) target;
                // Other labels: callback is a file path and target the Function1. Lookup, removal
                // and cleanup all run under the shared lock b, so the observer is dropped from map
                // c and stopped only once its last callback is gone. An unknown path does nothing.
                synchronized (MulticastFileObserver.b) {
                    MulticastFileObserver observer = (MulticastFileObserver) MulticastFileObserver.c.get(filePath);
                    if (observer != null) {
                        observer.a.remove(trigger);
                        if (observer.a.isEmpty()) {
                            MulticastFileObserver.c.remove(filePath);
                            observer.stopWatching();
                        }
                    }
                }
                break;
        }
    }
}
