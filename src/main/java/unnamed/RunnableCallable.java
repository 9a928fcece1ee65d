/*
 * Callable adapter that runs the wrapped Runnable and returns null, so a Runnable can go where a
 * Callable is required; the kind byte does not change behavior, and anything run throws propagates
 * from call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final byte kind;
    public final Runnable task;

    public RunnableCallable(Runnable task, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object call() {
        switch(this.kind) {
            case 0: {
                this.task.run();
                return null;
            }
            default: {
                this.task.run();
                return null;
            }
        }
    }
}
