package unnamed;

import android.content.Intent;

import com.base.util.SpHelper;
import com.cytetor.lead.activity.LeadActivity;
import com.torvovel.mobile.notification.manager.StrategyManager;
import com.tv.casttv.inapp.InAppUi;
import com.tv.casttv.inapp.TranslucentActivity;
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
                    // Cleared before invoking, so the action runs at most once even if it throws
                    // or schedules this task again.
                    mainActivity.pendingAction = null;
                    function0.invoke();
                }
            }

            case 1 -> {
                MainActivity mainActivity = this.activity;
                StrategyManager strategyManager = StrategyManager.Companion.getInstance(mainActivity);
                InAppUi inAppUi = new InAppUi(mainActivity);
                // The UI task, kind 5, waits until the strategy data is ready.
                strategyManager.runWhenDataReady((Function0) new CaseDispatcher(strategyManager, inAppUi, (byte) 5));
            }

            case 2 -> {
                MainActivity mainActivity = this.activity;
                Intent intent = new Intent(mainActivity, (Class<?>) TranslucentActivity.class);
                // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                mainActivity.startActivity(intent);
            }

            default -> {
                MainActivity mainActivity = this.activity;
                // The lead flag is stored before LeadActivity starts.
                SpHelper.getInstance().putValue(Boolean.TRUE, "lead_key");
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) LeadActivity.class));
            }
        }
    }
}
