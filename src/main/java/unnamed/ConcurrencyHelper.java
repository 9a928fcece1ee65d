/*
 * Static helpers around Optional, Map, Spliterator, BiConsumer and executor shutdown, with no
 * shared state. The two shutdown methods stop a pool and block the calling thread until it has
 * terminated. On the first interrupt they escalate to shutdownNow and keep waiting. The caller's
 * interrupt status is restored afterwards.
 */
package unnamed;

import android.os.Build;

import com.google.android.gms.internal.ads.zzavk;
import com.google.android.gms.internal.ads.zzawk;
import com.google.android.gms.internal.common.zzac;
import com.google.android.gms.internal.consent_sdk.zzds;
import com.google.android.gms.internal.play_billing.zzbx;

import java.util.Map;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public abstract class ConcurrencyHelper {
    public static void acceptThree(BiConsumer biConsumer, Object value) {
        // The literal 3 is autoboxed to an Integer before it reaches the consumer.
        biConsumer.accept(3, value);
    }

    public static Object orElseThrowDefault(Optional optional) {
        // Returns the contained value, or throws whatever the supplier in zzawk.b produces when
        // the Optional is empty.
        return optional.orElseThrow(zzawk.b);
    }

    public static Object getHsatOrDefault(Map map) {
        // Gives the String "false" when the key is absent, so callers get a String rather than
        // null for that case.
        return map.getOrDefault("hsat", "false");
    }

    public static Spliterator spliterator(zzac collection) {
        // The three overloads differ only in static argument type. Each builds a spliterator over
        // the collection with the same characteristics value, 1296.
        return Spliterators.spliterator(collection, 1296);
    }

    public static Spliterator spliterator(zzds collection) {
        return Spliterators.spliterator(collection, 1296);
    }

    public static Spliterator spliterator(zzbx collection) {
        return Spliterators.spliterator(collection, 1296);
    }

    public static void emptyOptional() {
        Optional.empty();
    }

    public static void optionalOf(zzavk value) {
        // The Optional is discarded, so the only effect is the NullPointerException that
        // Optional.of throws for a null value.
        Optional.of(value);
    }

    public static void optionalOfLong(Long value) {
        Optional.of(value);
    }

    /**
     * The boolean is discarded, so the call matters only in that a null Optional throws.
     */
    public static void isPresentCheck(Optional optional) {
        optional.isPresent();
    }

    public static void shutdownAndAwait(ExecutorService executorService) {
        // The common pool is never shut down
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        // Any executor other than a ThreadPoolExecutor, or the common pool on API 23 and below,
        // fails here with ClassCastException.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
        boolean isTerminated = threadPoolExecutor.isTerminated();
        if (isTerminated) {
            return;
        }
        threadPoolExecutor.shutdown();
        boolean interrupted = false;
        // The one-day timeout is only a wait slice; the loop keeps waiting until awaitTermination
        // reports true, so the method can block indefinitely.
        while (!isTerminated) {
            try {
                isTerminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                if (!interrupted) {
                    // Only the first interrupt triggers shutdownNow; later interrupts are
                    // swallowed and the wait simply resumes.
                    threadPoolExecutor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // The interrupt caught above cleared the thread's flag, so it is set again for code
        // further up the stack.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void acceptOne(BiConsumer biConsumer, Object value) {
        biConsumer.accept(1, value);
    }

    public static void shutdownScheduledAndAwait(ExecutorService executorService) {
        // The common pool is never shut down
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        // Same shutdown logic as above, but the shutdown calls cast to
        // ScheduledThreadPoolExecutor, so a plain ThreadPoolExecutor passes this cast and then
        // fails at the next one.
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
        boolean isTerminated = threadPoolExecutor.isTerminated();
        if (isTerminated) {
            return;
        }
        ((ScheduledThreadPoolExecutor) executorService).shutdown();
        boolean interrupted = false;
        while (!isTerminated) {
            try {
                isTerminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                if (!interrupted) {
                    ((ScheduledThreadPoolExecutor) executorService).shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
