package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;


/**
 * Function3 whose behavior is chosen by kind. Kind 1 hands a parsed tool-list page on to its
 * ToolListUpdater. (The coroutine-library roles this class also had are left out: nothing in the
 * app builds them.)
 */
public final class SwitchFunction3 implements Function3 {

    public final byte kind;
    public final Object target;

    public SwitchFunction3(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 1:
                int firstValue = ((Integer) obj).intValue();
                int secondValue = ((Integer) obj2).intValue();
                List list = (List) obj3;
                ToolListUpdater toolListUpdater = (ToolListUpdater) this.target;
                // A null list replaces the first value with 0, while the second value is passed on
                // unchanged.
                if (list != null) {
                    toolListUpdater.invoke(Integer.valueOf(firstValue), Integer.valueOf(secondValue), list);
                } else {
                    toolListUpdater.invoke(0, Integer.valueOf(secondValue), null);
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
