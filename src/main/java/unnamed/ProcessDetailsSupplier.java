/*
 * Supplies process data from a ProcessDataManagerImpl on each invoke, with the kind byte picking
 * which value. Kind 0 returns field a of the ProcessDetails obtained from manager.e, and any other
 * value returns ProcessDetailsProvider.b applied to manager.a.
 */
package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.google.firebase.sessions.ProcessDetails;
import com.google.firebase.sessions.ProcessDetailsProvider;

import kotlin.jvm.functions.Function0;

public final class ProcessDetailsSupplier implements Function0<Object> {
    public final byte kind;
    public final ProcessDataManagerImpl manager;

    public ProcessDetailsSupplier(ProcessDataManagerImpl manager, byte b) {
        this.kind = b;
        this.manager = manager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.kind;
        ProcessDataManagerImpl manager = this.manager;
        switch (b) {
            case 0:
                // The result of getValue is cast to ProcessDetails, so any other type throws
                // ClassCastException.
                return ((ProcessDetails) manager.e.getValue()).a;
            default:
                return ProcessDetailsProvider.b(manager.a);
        }
    }
}
