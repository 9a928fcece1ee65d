/*
 * Choreographer frame callback whose doFrame reads static fields of HandlerDispatcherKt,
 * Dispatchers and MainDispatcherLoader; reading each field makes the JVM initialize its class
 * first if that has not yet happened.
 */
package unnamed;

import android.view.Choreographer;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class FrameCallbackStub implements Choreographer.FrameCallback {
    @Override  // android.view.Choreographer$FrameCallback
    public final void doFrame(long frameTimeNanos) {
        int handlerState = HandlerDispatcherKt.a;
        DefaultScheduler defaultScheduler = Dispatchers.a;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.a;
        throw null;
    }
}
