/*
 * Executor whose behaviour is fixed by kind: kind 0 runs each task synchronously on the calling
 * thread, and every other kind hands it to the b executor reached through ArchTaskExecutor.a().a.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class DirectOrDiskExecutor implements Executor {
    public final byte kind;

    public DirectOrDiskExecutor(byte b2) {
        this.kind = b2;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                runnable.run();
                return;
            default:
                ArchTaskExecutor executor = ArchTaskExecutor.a();
                executor.a.b.execute(runnable);
                return;
        }
    }
}
