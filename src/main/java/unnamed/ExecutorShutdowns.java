/*
 * Holds static helpers, five of which close one executor type each, all by the same steps. Each
 * returns at once if the executor has already terminated. Otherwise it requests an orderly
 * shutdown and waits in day-long slices until termination. On the first interrupt it switches to
 * shutdownNow and keeps waiting, then restores the interrupt on the calling thread at the end, so
 * the caller stays blocked until the executor is done. One further helper builds a MediaCodec
 * crypto pattern.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.google.common.util.concurrent.ForwardingExecutorService;
import com.google.common.util.concurrent.ForwardingListeningExecutorService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.DefaultUpnpServiceConfiguration;

// Each close method shuts the executor down and waits until it terminates,
// leaving the common pool alone above API 23.
public abstract class ExecutorShutdowns {
    public static void closeClingExecutor(DefaultUpnpServiceConfiguration.ClingExecutor clingExecutor) {
        // On API 23 and lower the commonPool check is skipped, so the method goes on to shut down
        // whatever executor it gets. Above API 23, passing the common pool makes the method do
        // nothing. The Object cast lets the reference comparison compile, because ClingExecutor
        // and ForkJoinPool are unrelated classes.
        if (Build.VERSION.SDK_INT <= 23 || (Object) clingExecutor != ForkJoinPool.commonPool()) {
            // The early return keeps an already-terminated executor out of shutdown and out of the
            // wait loop.
            boolean terminated = clingExecutor.isTerminated();
            if (terminated) {
                return;
            }
            clingExecutor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Each wait is capped at one day, but the loop repeats until awaitTermination
                    // returns true, so a task that never finishes keeps the caller blocked.
                    terminated = clingExecutor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // Only the first interrupt triggers shutdownNow; later interrupts are caught
                    // and the wait simply resumes.
                    if (!interrupted) {
                        clingExecutor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Catching InterruptedException cleared the thread's flag, so it is set again here
                // for callers further up the stack to see.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Builds a pattern with 0 blocks to encrypt and 0 to skip, and each call returns a new
     * instance.
     */
    public static MediaCodec.CryptoInfo.Pattern emptyCryptoPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Same steps as closeClingExecutor, applied to a GlideExecutor.
     */
    public static void closeGlideExecutor(GlideExecutor glideExecutor) {
        if (Build.VERSION.SDK_INT <= 23 || (Object) glideExecutor != ForkJoinPool.commonPool()) {
            boolean terminated = glideExecutor.isTerminated();
            if (terminated) {
                return;
            }
            glideExecutor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = glideExecutor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        glideExecutor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void closeExecutorService(ExecutorService executorService) {
        // No Object cast is needed here, because ExecutorService is an interface and comparing it
        // with ForkJoinPool already compiles.
        if (Build.VERSION.SDK_INT <= 23 || executorService != ForkJoinPool.commonPool()) {
            boolean terminated = executorService.isTerminated();
            if (terminated) {
                return;
            }
            executorService.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same steps as closeClingExecutor, applied to a Guava ForwardingExecutorService.
     */
    public static void closeForwardingService(ForwardingExecutorService forwardingExecutorService) {
        if (Build.VERSION.SDK_INT <= 23 || (Object) forwardingExecutorService != ForkJoinPool.commonPool()) {
            boolean terminated = forwardingExecutorService.isTerminated();
            if (terminated) {
                return;
            }
            forwardingExecutorService.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = forwardingExecutorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        forwardingExecutorService.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Same steps as closeClingExecutor, applied to a Guava ForwardingListeningExecutorService.
     */
    public static void closeListeningService(ForwardingListeningExecutorService forwardingListeningExecutorService) {
        if (Build.VERSION.SDK_INT <= 23 || (Object) forwardingListeningExecutorService != ForkJoinPool.commonPool()) {
            boolean terminated = forwardingListeningExecutorService.isTerminated();
            if (terminated) {
                return;
            }
            forwardingListeningExecutorService.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = forwardingListeningExecutorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        forwardingListeningExecutorService.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
