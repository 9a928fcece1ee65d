/*
 * Callable whose call returns null and has no side effects.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return null;
    }
}
