/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component, so default key dispatch goes to the
 * dialog's e method, and its boolean is returned unchanged.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class DialogKeyEventComponent implements KeyEventDispatcher.Component {
    public final AppCompatDialog dialog;

    public DialogKeyEventComponent(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override // androidx.core.view.KeyEventDispatcher.Component
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return this.dialog.e(keyEvent);
    }
}
