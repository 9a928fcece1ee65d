/*
 * A click listener that cancels its dialog for every mode; only mode 0 first logs the
 * "home_popupwindow_keepTV" event through DotManager. Dialog.cancel also fires the dialog's cancel
 * listener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.base.dot.DotManager;
import com.tv.casttv.ui.activity.MainActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final byte mode;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, byte b) {
        this.mode = b;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DotManager.INSTANCE.logEvent("home_popupwindow_keepTV");
                this.dialog.cancel();
                return;
            case 1:
                this.dialog.cancel();
                return;
            case 2:
                this.dialog.cancel();
                return;
            default:
                this.dialog.cancel();
                return;
        }
    }
}
