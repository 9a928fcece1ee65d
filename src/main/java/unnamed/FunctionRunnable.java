/*
 * Runnable that invokes a Kotlin Function0 through its d method when run; both kind branches take
 * the same path, so the byte does not change behaviour.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {
    public final byte kind;
    public final Function0 function;

    public FunctionRunnable(Function0 function0, byte b) {
        this.kind = b;
        this.function = function0;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                this.function.d();
                return;
            default:
                this.function.d();
                return;
        }
    }
}
