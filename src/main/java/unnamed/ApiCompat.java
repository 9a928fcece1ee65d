/*
 * Static one-call wrappers around Android framework and java.nio / java.util APIs, each forwarding
 * its arguments to a single platform method or field and returning the result as is. Most wrappers
 * carry no logic of their own. The exception is shutdownAndAwait, which shuts an executor down and
 * blocks until it terminates, and skips the common ForkJoinPool above API 23.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.app.job.JobInfo;
import android.media.DrmInitData;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextPaint;
import android.view.Display;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketOption;
import java.net.StandardSocketOptions;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SocketChannel;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

public abstract class ApiCompat {
    /**
     * Returns only the option key; a channel still has to be given a value for it, as setBroadcast
     * does.
     */
    public static SocketOption soBroadcastOption() {
        return StandardSocketOptions.SO_BROADCAST;
    }

    /**
     * The delay is passed through unchanged; JobInfo.Builder takes it in milliseconds.
     */
    public static void setTriggerContentMaxDelay(JobInfo.Builder builder, long j) {
        builder.setTriggerContentMaxDelay(j);
    }

    // Shuts the executor down and blocks until it has terminated; an interrupt forces
    // shutdownNow() once and is re-asserted on the thread afterwards.
    public static void shutdownAndAwait(ExecutorService executorService) {
        // Only the common ForkJoinPool on API levels above 23 is skipped, and the JDK ignores
        // shutdown on the common pool anyway; any other executor, or any executor on API 23 or
        // lower, proceeds.
        if (Build.VERSION.SDK_INT <= 23 || executorService != ForkJoinPool.commonPool()) {
            // An executor that has already terminated returns at once, without another shutdown
            // call.
            boolean isTerminated = executorService.isTerminated();
            if (!isTerminated) {
                executorService.shutdown();
                boolean interrupted = false;
                while (!isTerminated) {
                    try {
                        // Waits in one-day slices and loops until termination is reported, so the
                        // call blocks for as long as the tasks keep running.
                        isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Any later interrupts are swallowed and the wait simply continues.
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                // The flag is restored only after the loop, because awaitTermination throws at
                // once while it is set, which would turn the wait into a busy spin.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static void closeExecutor(ExecutorService executorService) {
        // Uses the same common-pool guard as shutdownAndAwait.
        if (Build.VERSION.SDK_INT <= 23 || executorService != ForkJoinPool.commonPool()) {
            throw null;
        }
    }

    public static int localeListSize(LocaleList localeList) {
        return localeList.size();
    }

    public static long getTotalDuration(AnimatorSet animatorSet) {
        return animatorSet.getTotalDuration();
    }

    public static LocaleList getTextLocales(TextPaint textPaint) {
        return textPaint.getTextLocales();
    }

    /**
     * Unchecked cast: an argument that is not a LocaleList throws ClassCastException, while null
     * passes through as null.
     */
    public static LocaleList asLocaleList(Object obj) {
        return (LocaleList) obj;
    }

    public static Display.HdrCapabilities getHdrCapabilities(Display display) {
        return display.getHdrCapabilities();
    }

    /**
     * Returns the raw Class object for java.util.function.Consumer.
     */
    public static Class consumerClass() {
        return Consumer.class;
    }

    public static String getMimeType(DrmInitData.SchemeInitData schemeInitData) {
        return schemeInitData.mimeType;
    }

    public static String localeListToString(LocaleList localeList) {
        return localeList.toString();
    }

    /**
     * Returns null when the channel is not yet bound.
     */
    public static SocketAddress getLocalAddress(SocketChannel socketChannel) throws IOException {
        return socketChannel.getLocalAddress();
    }

    public static SocketOption tcpNoDelayOption() {
        return StandardSocketOptions.TCP_NODELAY;
    }

    public static Locale getLocale(LocaleList localeList, int i) {
        return localeList.get(i);
    }

    /**
     * Always returns an Optional holding the Integer 7.
     */
    public static Optional sevenOptional() {
        return Optional.of(7);
    }

    /**
     * Returns the first element in encounter order, or an empty Optional for an empty stream;
     * throws NullPointerException if that first element is null.
     */
    public static Optional findFirst(Stream stream) {
        return stream.findFirst();
    }

    public static void setTriggerContentUpdateDelay(JobInfo.Builder builder, long j) {
        builder.setTriggerContentUpdateDelay(j);
    }

    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    public static void registerDefaultNetworkCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * A closed channel makes setOption throw, which reaches the caller as an IOException.
     */
    public static void setBroadcast(DatagramChannel datagramChannel, Boolean bool) throws IOException {
        datagramChannel.setOption(StandardSocketOptions.SO_BROADCAST, bool);
    }

    /**
     * Passing true turns off Nagle's algorithm, so small writes go out without being coalesced.
     */
    public static void setTcpNoDelay(SocketChannel socketChannel, Boolean bool) throws IOException {
        socketChannel.setOption(StandardSocketOptions.TCP_NODELAY, bool);
    }

    /**
     * The persister is used as the Consumer, so it runs only when the Optional holds a value.
     */
    public static void ifPresent(Optional optional, ProfilingInfoPersister profilingInfoPersister) {
        optional.ifPresent(profilingInfoPersister);
    }

    public static void terminateExecutor(ExecutorService executorService) {
        if (Build.VERSION.SDK_INT <= 23 || executorService != ForkJoinPool.commonPool()) {
            throw null;
        }
    }

    public static boolean isLocaleListEmpty(LocaleList localeList) {
        return localeList.isEmpty();
    }

    public static boolean test(Predicate predicate, Object obj) {
        return predicate.test(obj);
    }

    /**
     * Returns the field's own array reference, so writes to the result change the scheme data
     * itself.
     */
    public static byte[] getSchemeData(DrmInitData.SchemeInitData schemeInitData) {
        return schemeInitData.data;
    }

    public static int[] getSupportedHdrTypes(Display.HdrCapabilities hdrCapabilities) {
        return hdrCapabilities.getSupportedHdrTypes();
    }

    public static int localeListHashCode(LocaleList localeList) {
        return localeList.hashCode();
    }

    /**
     * Returns null when the channel is not connected.
     */
    public static SocketAddress getRemoteAddress(SocketChannel socketChannel) throws IOException {
        return socketChannel.getRemoteAddress();
    }
}
