package unnamed;

import android.util.LruCache;

import com.tv.casttv.manager.DataManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

/**
 * Function3 whose behavior is chosen by kind. Kind 2 and the default branch ignore all three
 * arguments, and kind 0 reads only the first.
 */
public final class SwitchFunction3 implements Function3 {

    public final byte kind;
    public final Object target;

    /**
     * The owner argument is unused. This always builds kind 3, which runs the default branch.
     */
    public SwitchFunction3(MutexImpl mutex, MutexImpl.CancellableContinuationWithOwner owner) {
        this.kind = 3;
        this.target = mutex;
    }

    public SwitchFunction3(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                Throwable cause = (Throwable) obj;
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                int resumeMode = CancellableContinuationImpl.P;
                // Only the cancellation cause is forwarded. The other two arguments are ignored.
                callbackDispatcher.onCancellation(cause);
                return Unit.INSTANCE;
            case 1:
                int firstValue = ((Integer) obj).intValue();
                int secondValue = ((Integer) obj2).intValue();
                List list = (List) obj3;
                ToolListUpdater toolListUpdater = (ToolListUpdater) this.target;
                LruCache cache = DataManager.cache;
                // A null list replaces the first value with 0, while the second value is passed on
                // unchanged.
                if (list != null) {
                    toolListUpdater.invoke(Integer.valueOf(firstValue), Integer.valueOf(secondValue), list);
                } else {
                    toolListUpdater.invoke(0, Integer.valueOf(secondValue), null);
                }
                return Unit.INSTANCE;
            case 2:
                SemaphoreAndMutexImpl semaphoreAndMutexImpl = (SemaphoreAndMutexImpl) this.target;
                AtomicLongFieldUpdater updater = SemaphoreAndMutexImpl.c;
                semaphoreAndMutexImpl.f();
                return Unit.INSTANCE;
            default:
                MutexImpl mutexImpl = (MutexImpl) this.target;
                MutexImpl.i.set(mutexImpl, null);
                mutexImpl.c(null);
                return Unit.INSTANCE;
        }
    }
}
