/*
 * Executor that queues runnables and, when no drain is already scheduled, schedules a single
 * MainThreadRunnable. That runnable goes to the Android main looper, or to the given executor when
 * no main-looper Handler could be made. queue2 and isProcessing are guarded by queue2's lock.
 * execute itself resets isProcessing only when scheduling fails.
 */
package vpaid;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import unnamed.MainThreadRunnable;
import unnamed.ErrorThrower;

public final class MainThreadExecutor implements Executor {

    public final Executor executor;
    public final ArrayDeque queue2 = new ArrayDeque();
    public final Handler handler;
    public boolean isProcessing;

    public MainThreadExecutor(Executor executor2) {
        this.executor = executor2;
        Handler tempHandler = null;
        try {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) tempHandler = new Handler(mainLooper);
        } catch (RuntimeException | LinkageError e) {
            tempHandler = null;
        }
        this.handler = tempHandler;
    }

    @Override
    public final void execute(Runnable runnable) {
        if (runnable == null) {
            ErrorThrower.throwNullPointer("command");
            return;
        }

        synchronized (this.queue2) {
            this.queue2.add(runnable);
            // A drain is already scheduled, so this runnable just waits in the queue.
            if (this.isProcessing) return;
            this.isProcessing = true;
        }

        try {
            Handler localHandler = this.handler;
            if (localHandler == null) {
                this.executor.execute(new MainThreadRunnable(this, (byte) 7));
                return;
            }
            // Handler.post returns false once the looper is quitting, and that is reported as a
            // RejectedExecutionException.
            if (!localHandler.post(new MainThreadRunnable(this, (byte) 7))) throw new RejectedExecutionException("Android 主线程已停止");
        } catch (RuntimeException e) {
            synchronized (this.queue2) {
                this.queue2.removeLastOccurrence(runnable);
                this.isProcessing = false;
            }
            throw e;
        }
    }
}
