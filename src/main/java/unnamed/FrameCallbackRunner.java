/*
 * Choreographer frame callback with two modes: kind 0 runs a dynamic-animation handler on the
 * frame, and kind 1 schedules a ContextRunnable on the main thread some seconds after the frame.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final byte kind;
    public final Object target;

    public FrameCallbackRunner(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.kind = (byte) 1;
        this.target = context;
    }

    public FrameCallbackRunner(androidx.dynamicanimation.animation.a_2 animationHandler) {
        this.kind = (byte) 0;
        this.target = animationHandler;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((androidx.dynamicanimation.animation.a_2) obj).run();
                return;
            default:
                Context context = (Context) obj;
                // From API 28, Handler.createAsync posts messages that sync barriers, such as
                // those used for frame drawing, do not hold back; older versions use a plain
                // main-looper Handler.
                Handler handlerMainThreadHandler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Random extra delay on top of the fixed five seconds.
                int delay = new Random().nextInt(Math.max(1000, 1));
                // Math.max(1000, 1) is always 1000, so the random part is 0..999 and the total
                // delay is 5000..5999 ms; for example, a nextInt result of 342 gives 5342.
                handlerMainThreadHandler.postDelayed(new ContextRunnable(context, (byte) 1), delay + 5000);
                return;
        }
    }
}
