/*
 * Static helpers that each wrap one platform or library call: shutting down an executor and
 * blocking until it terminates, atomic compute on a concurrent map, spliterators over collections
 * or an int array range, reading a locale, casting to an audio routing listener and clearing a
 * toolbar margin. The methods share no state and can be called in any order.
 */
package unnamed;

import android.media.AudioRouting;
import android.os.Build;
import android.os.LocaleList;
import android.widget.Toolbar;

import com.google.ads.interactivemedia.v3.internal.zzqn;
import com.google.ads.interactivemedia.v3.internal.zzsq;
import com.google.android.gms.internal.ads.zzgxi;
import com.google.android.gms.internal.ads.zzhbu;

import java.util.Locale;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

public abstract class CompatHelper {
    // Shuts the executor down and waits until it terminates; the common pool is skipped above API 23
    public static void awaitExecutorTermination(zzsq executor) {
        if (Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool()) {
            boolean terminated = executor.isTerminated();
            if (!terminated) {
                executor.shutdown();
                // i records whether shutdownNow has already been called, so it runs at most once
                // however many interrupts arrive.
                int i = 0;
                while (!terminated) {
                    try {
                        // Each wait is bounded at one day; on timeout the loop simply waits again
                        // until termination is reported.
                        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (i == 0) {
                            executor.shutdownNow();
                            i = 1;
                        }
                    }
                }
                if (i != 0) {
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again here once termination is reached.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    // Shuts the executor down and waits until it terminates; the common pool is skipped above API 23
    public static void awaitExecutorTermination(zzhbu executor) {
        if (Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool()) {
            boolean terminated = executor.isTerminated();
            if (!terminated) {
                executor.shutdown();
                int i = 0;
                while (!terminated) {
                    try {
                        // Same loop as the other overload: waits in one-day slices, calls
                        // shutdownNow on the first interrupt only and restores the interrupt flag
                        // at the end.
                        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (i == 0) {
                            executor.shutdownNow();
                            i = 1;
                        }
                    }
                }
                if (i != 0) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static void computeMapEntry(ConcurrentHashMap concurrentHashMap, String str, BiFunction biFunction) {
        // compute runs the function atomically for the key; if the function returns null the entry
        // is removed.
        concurrentHashMap.compute(str, biFunction);
    }

    public static Spliterator spliterator(zzgxi collection) {
        // 1296 is passed as the characteristics bit set; this Collection form also reports SIZED
        // and SUBSIZED.
        return Spliterators.spliterator(collection, 1296);
    }

    public static Spliterator spliterator(zzqn collection) {
        return Spliterators.spliterator(collection, 1296);
    }

    public static Spliterator.OfInt intSpliterator(int fromIndex, int toIndex, int[] array) {
        // Covers fromIndex inclusive to toIndex exclusive, so 2 and 5 yield elements 2, 3 and 4;
        // out-of-range bounds throw ArrayIndexOutOfBoundsException.
        return Spliterators.spliterator(array, fromIndex, toIndex, 0);
    }

    public static Locale getFirstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static AudioRouting.OnRoutingChangedListener toAudioRoutingListener(Object obj) {
        return (AudioRouting.OnRoutingChangedListener) obj;
    }

    public static void resetTitleMarginStart(Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }
}
