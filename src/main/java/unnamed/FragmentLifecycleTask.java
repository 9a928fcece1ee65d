/*
 * A Runnable that performs one fragment step chosen by the mode byte: modes 1, 3, 7, 9 and 10 send
 * ON_PAUSE, ON_DESTROY, ON_RESUME, ON_CREATE and ON_STOP through B0.f, and the other modes from 0
 * to 13 each call one fragment method. The mode and fragment are fixed at construction, so the
 * task can be posted and run later.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class FragmentLifecycleTask implements Runnable {
    public final byte mode;
    public final Fragment fragment;

    public FragmentLifecycleTask(Fragment fragment, byte b) {
        this.mode = b;
        this.fragment = fragment;
    }

    public FragmentLifecycleTask(Fragment fragment, Bundle bundle) {
        // This constructor always fixes mode 12, so run calls E().
        this.mode = (byte) 12;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Passes the fragment's own d0.I back into G.
                this.fragment.G(this.fragment.d0.I);
                return;
            case 1:
                this.fragment.B0.f(Lifecycle.Event.ON_PAUSE);
                return;
            case 2:
                this.fragment.P();
                return;
            case 3:
                this.fragment.B0.f(Lifecycle.Event.ON_DESTROY);
                return;
            case 4:
                this.fragment.J();
                return;
            case 5:
                this.fragment.L();
                return;
            case 6:
                this.fragment.Q();
                return;
            case 7:
                this.fragment.B0.f(Lifecycle.Event.ON_RESUME);
                return;
            case 8:
                this.fragment.K();
                return;
            case 9:
                this.fragment.B0.f(Lifecycle.Event.ON_CREATE);
                return;
            case 10:
                this.fragment.B0.f(Lifecycle.Event.ON_STOP);
                return;
            case 11:
                this.fragment.T();
                return;
            case 12:
                this.fragment.E();
                return;
            case 13:
                this.fragment.S();
                return;
            default:
                // Every mode not listed above, such as 14 or a negative byte, sends ON_START.
                this.fragment.B0.f(Lifecycle.Event.ON_START);
                return;
        }
    }
}
