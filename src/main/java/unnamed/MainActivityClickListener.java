/*
 * Routes clicks on the main screen's buttons by kind. Kind 0 closes the network dialog and opens
 * Wi-Fi settings, and kinds 1 to 3, 6 and 7 navigate to fixed destinations. Kind 4 exits the app,
 * kind 5 runs back handling, and any other kind opens a purchase page and tracks an event. Each
 * instance is bound to one MainActivity and one kind.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.base.dot.DotManager;
import com.base.env.EnvManager;
import com.tv.casttv.ui.activity.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final byte kind;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Dialog dialog = mainActivity.networkDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Starting the settings screen throws if no activity handles the Wi-Fi settings
                // intent. The exception is swallowed, so the dialog is already closed and nothing
                // else happens.
                try {
                    mainActivity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 1:
                mainActivity.navigateTo(5);
                break;
            case 2:
                mainActivity.navigateTo(4);
                break;
            case 3:
                mainActivity.navigateTo(6);
                break;
            case 4:
                EnvManager.getInstance().releaseEnv.getClass();
                mainActivity.exit();
                break;
            case 5:
                mainActivity.handleBackPress();
                break;
            case 6:
                mainActivity.navigateTo(1);
                break;
            case 7:
                mainActivity.navigateTo(2);
                break;
            default:
                // The premium UI mode picks the purchase page: "old" goes to destination 3 and
                // "new" to 30. Any other value, such as "default", navigates nowhere, yet the
                // purchase event is still tracked.
                String mode = EnvManager.getInstance().releaseEnv.getPremiumUiString("default");
                if (mode.equals("old")) {
                    mainActivity.navigateTo(3);
                } else if (mode.equals("new")) {
                    mainActivity.navigateTo(30);
                }
                DotManager dotManager = DotManager.INSTANCE;
                DotManager.instance.trackWithEnvPrefix("purchase_page_open");
                break;
        }
    }
}
