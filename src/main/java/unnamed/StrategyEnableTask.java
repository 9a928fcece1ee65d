/*
 * Applies a batch enable or disable of notification strategies as a Kotlin Function0. invoke looks
 * up each captured name in the manager's strategies map, logs the change and sets that scheduler's
 * active flag to the captured enable value, then returns Unit.
 */
package unnamed;

import android.util.Log;

import com.torvovel.mobile.notification.manager.NotificationScheduler;
import com.torvovel.mobile.notification.manager.StrategyManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StrategyEnableTask implements Function0 {
    public final String[] names;

    public final boolean enable;

    public final StrategyManager manager;

    public StrategyEnableTask(String[] names, StrategyManager strategyManager, boolean enable) {
        this.names = names;
        this.manager = strategyManager;
        this.enable = enable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String[] names = this.names;
        StrategyManager strategyManager = this.manager;
        boolean enable = this.enable;
        for (String name : names) {
            // Names with no entry in strategies are skipped; a duplicate name sets the same flag
            // twice.
            NotificationScheduler scheduler = strategyManager.getStrategies().get(name);
            if (scheduler != null) {
                // The log line shows the strategy's type, not the name that was looked up.
                Log.d("StrategyRunner", scheduler.strategy.getType() + " setEnable " + enable);
                scheduler.active = enable;
            }
        }
        return Unit.INSTANCE;
    }
}
