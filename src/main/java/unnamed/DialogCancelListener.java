/*
 * Dialog cancel handler shared by two activities and selected by the mode byte: mode 0 clears
 * MainActivity's pending action, and any other mode finishes VideoPlayActivity.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.activity.VideoPlayActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public DialogCancelListener(ComponentActivity componentActivity, byte b) {
        this.mode = b;
        this.activity = componentActivity;
    }

    public final byte mode;

    public final ComponentActivity activity;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Each mode casts the stored activity to its own type, so pairing a mode with the wrong
        // activity throws ClassCastException on cancel.
        switch (this.mode) {
            case 0:
                ((MainActivity) this.activity).pendingAction = null;
                return;
            default:
                ((VideoPlayActivity) this.activity).finish();
                return;
        }
    }
}
