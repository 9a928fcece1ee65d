/*
 * Runnable tied to a LottieDrawable whose kind byte picks one of two jobs. Kind 0 asks the
 * drawable's callback to redraw it. Any other kind holds the drawable's x0 semaphore, passes the
 * value from I.c() to the composition layer's t method, and posts a kind-0 task to the main looper
 * when static flag C0 and field v0 are both set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.CompositionLayer;

import java.util.concurrent.Semaphore;

public final class LottieInvalidateTask implements Runnable {
  /** 0: invalidates the drawable; otherwise updates the composition layer's progress. */
  public final byte kind;
  public final LottieDrawable drawable;

  public LottieInvalidateTask(LottieDrawable lottieDrawable, byte b) {
    this.kind = b;
    this.drawable = lottieDrawable;
  }

  @Override // java.lang.Runnable
  public final void run() {
    byte b = this.kind;
    LottieDrawable lottieDrawable = this.drawable;
    switch (b) {
      case 0:
        boolean z = LottieDrawable.C0;
        Drawable.Callback callback = lottieDrawable.getCallback();
        // With no callback attached there is nothing to notify, so the task ends without effect.
        if (callback != null) {
          callback.invalidateDrawable(lottieDrawable);
          return;
        }
        return;
      default:
        boolean z2 = LottieDrawable.C0;
        Semaphore semaphore = lottieDrawable.x0;
        CompositionLayer compositionLayer = lottieDrawable.Z;
        // With no composition layer there is nothing to update, and the semaphore is never
        // touched.
        if (compositionLayer != null) {
          try {
            semaphore.acquire();
            float c = lottieDrawable.I.c();
            compositionLayer.t(c);
            if (LottieDrawable.C0 && lottieDrawable.v0) {
              Handler handler = lottieDrawable.y0;
              // The main-looper Handler and the kind-0 task are created only on first need and
              // kept in y0 and z0, so later runs reuse them.
              if (handler == null) {
                Handler handler2 = new Handler(Looper.getMainLooper());
                lottieDrawable.y0 = handler2;
                lottieDrawable.z0 = new LottieInvalidateTask(lottieDrawable, (byte) 0);
                handler = handler2;
              }
              handler.post(lottieDrawable.z0);
            }
            return;
          } catch (InterruptedException unused) {
            return;
          } finally {
            semaphore.release();
          }
        } else {
          return;
        }
    }
  }
}
