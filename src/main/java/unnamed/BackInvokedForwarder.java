/*
 * Forwards a platform back-invoked callback to one of three handlers held as a plain Object. The
 * mode set at construction decides how the target is cast and which of its methods is called. A
 * target of the wrong type for its mode fails with ClassCastException when back is invoked.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.navigationevent.OnBackInvokedInput;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final byte mode;
    public final Object target;

    public BackInvokedForwarder(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onBackInvoked() {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((MaterialBackHandler) target).e();
                return;
            case 1:
                ((OnBackInvokedInput) target).a();
                return;
            default:
                ((androidx.appcompat.widget.a_2) target).run();
                return;
        }
    }
}
