/*
 * Runs one of four actions against a MainActivity, chosen by kind. Kind 0 runs and clears a
 * pending action. Kind 1 queues in-app UI work until strategy data is ready. Kind 2 shows the
 * "in-app" strategy. Any other kind stores true under lead_key and opens LeadActivity.
 */
package unnamed;

import android.content.Intent;

import com.base.util.SpHelper;
import com.cytetor.lead.activity.LeadActivity;
import com.torvovel.mobile.notification.manager.NotificationScheduler;
import com.torvovel.mobile.notification.manager.StrategyManager;
import com.tv.casttv.inapp.InAppUi;
import com.tv.casttv.ui.activity.MainActivity;

import kotlin.jvm.functions.Function0;

public final class MainActivityTask implements Runnable {
    public final byte kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                MainActivity mainActivity = this.activity;
                Function0 function0 = mainActivity.pendingAction;
                if (function0 != null) {
                    // pendingAction is cleared before invoke, so one assignment runs at most once,
                    // and an action that sets a new pendingAction keeps it.
                    mainActivity.pendingAction = null;
                    function0.invoke();
                }
            }

            case 1 -> {
                MainActivity mainActivity = this.activity;
                StrategyManager strategyManager = StrategyManager.Companion.getInstance(mainActivity);
                InAppUi inAppUi = new InAppUi(mainActivity);
                // The CaseDispatcher of kind 5 gets the manager and a new InAppUi, and
                // runWhenDataReady decides when it runs.
                strategyManager.runWhenDataReady((Function0) new CaseDispatcher(strategyManager, inAppUi, (byte) 5));
            }

            case 2 -> {
                MainActivity mainActivity = this.activity;
                // The in-app scheduler builds the TranslucentActivity intent with its
                // dialog_type/dialog/dialog_array extras, and shows nothing when no theme is due.
                NotificationScheduler scheduler = StrategyManager.Companion.getInstance(mainActivity).getStrategies().get("in-app");
                // When no strategy is registered under "in-app", nothing happens.
                if (scheduler != null) {
                    scheduler.show();
                }
            }

            default -> {
                MainActivity mainActivity = this.activity;
                // The flag is written before LeadActivity is started.
                SpHelper.getInstance().putValue(Boolean.TRUE, "lead_key");
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) LeadActivity.class));
            }
        }
    }
}
