/*
 * Callable adapter that runs the wrapped Runnable and then returns the result fixed at
 * construction, whatever the kind byte. Every call returns that same object; if run throws, no
 * result is returned and the exception propagates from call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableResultCallable implements Callable {
    public final byte kind;
    public final Object result;
    public final Runnable runnable;

    public RunnableResultCallable(Runnable runnable, Object result, byte kind) {
        this.kind = kind;
        this.runnable = runnable;
        this.result = result;
    }

    @Override
    public final Object call() {
        switch(this.kind) {
            case 0: {
                this.runnable.run();
                return this.result;
            }
            default: {
                this.runnable.run();
                return this.result;
            }
        }
    }
}
