/*
 * Dialog button handler that acts on its host activity by type byte. Type 0 drops the main
 * activity's reference to its permission dialog. Type 1 marks that app settings were opened and
 * shows this app's system settings page. Other types confirm on the cast media shell activity. The
 * pressed-button argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.renrilin.receiver.protocol.activity.CastMediaShellActivity;
import com.tv.casttv.ui.activity.MainActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final byte type;
    /**
     * Must be a main activity for types 0 and 1 and a cast media shell activity otherwise; a
     * mismatch throws a ClassCastException on click.
     */
    public final FragmentActivity activity;

    public DialogButtonListener(FragmentActivity fragmentActivity, byte b) {
        this.type = b;
        this.activity = fragmentActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.type;
        FragmentActivity fragmentActivity = this.activity;
        switch (b) {
            case 0:
                ((MainActivity) fragmentActivity).permissionDialog = null;
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) fragmentActivity;
                mainActivity.openedAppSettings = true;
                mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", mainActivity.getPackageName(), null)));
                return;
            default:
                ((CastMediaShellActivity) fragmentActivity).onDialogConfirmed();
                return;
        }
    }
}
