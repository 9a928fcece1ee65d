/*
 * Runnable that sets a stored drawable as the icon of a stored MaterialButton when run, so the
 * icon change can be handed to anything that runs a Runnable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class ButtonIconSetter implements Runnable {
    public final byte kind;
    public final MaterialButton button;
    public final Drawable drawable;

    public ButtonIconSetter(MaterialButton button, Drawable drawable, byte kind) {
        this.kind = kind;
        this.button = button;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // Kind 0 and every other kind call setIcon with the same drawable, so the kind does not
        // change the result.
        switch (kind) {
            case 0:
                button.setIcon(drawable);
                break;
            default:
                button.setIcon(drawable);
                break;
        }
    }
}
