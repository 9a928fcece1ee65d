/*
 * Keeps a shared AtomicBoolean equal to whether the IME type bit is set in each new
 * controllable-insets mask.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(AtomicBoolean imeVisible) {
        this.imeVisible = imeVisible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController c, int insets) {
        // 8 is the IME insets type bit
        this.imeVisible.set((insets & 8) != 0);
    }
}
