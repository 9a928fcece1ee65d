/*
 * Two-stage callback on a StrategyDataManager. Kind 0 does nothing unless userData is set, and
 * then passes requestTheme a kind-1 instance for the same manager. Kind 1 sets atomicFlag to true
 * and then invokes every Function0 in extraList, in list order.
 */
package unnamed;

import java.util.ArrayList;

import com.torvovel.mobile.notification.manager.StrategyDataManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationStopAction implements Function0 {
  public final byte kind;
  public final StrategyDataManager manager;

  public NotificationStopAction(StrategyDataManager strategyDataManager, byte b) {
    this.kind = b;
    this.manager = strategyDataManager;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    byte b = this.kind;
    Unit unit = Unit.INSTANCE;
    StrategyDataManager strategyDataManager = this.manager;
    switch (b) {
      case 0:
        strategyDataManager.getClass();
        if (strategyDataManager.userData != null) {
          strategyDataManager.requestTheme(new NotificationStopAction(strategyDataManager, (byte) 1));
        }
        return unit;
      default:
        strategyDataManager.getClass();
        strategyDataManager.atomicFlag.set(true);
        ArrayList extraList = strategyDataManager.extraList;
        // The size is read once before the loop, so actions appended during the loop are not run
        // in this pass.
        int size = extraList.size();
        int i = 0;
        while (i < size) {
          Object obj = extraList.get(i);
          i++;
          ((Function0) obj).invoke();
        }
        return unit;
    }
  }
}
