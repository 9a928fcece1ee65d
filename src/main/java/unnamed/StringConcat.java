/*
 * A set of unrelated static helpers: string and StringBuilder assembly in fixed orders, a flag
 * merge, a hash step, a two-entry map fill, releasing a resource by its type, a warning log, and
 * two methods that only throw. The class is abstract and implements
 * CancellationSignal.OnCancelListener, leaving handleCancel to subclasses. The static helpers
 * share no state and can be called in any order.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.HashMap;

public abstract class StringConcat implements CancellationSignal.OnCancelListener {

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static void writeSample(TrackOutput output, ParsableByteArray sampleData, int sampleSize) {
        output.sampleData(sampleData, sampleSize);
    }

    public static int combineFlags(int a, int b, int c) {
        // Bit 0x80 is always set; for example 1, 2 and 4 give 0x87, which is 135.
        return a | b | c | 0x80;
    }

    public static int hashCombine(int baseHash, int multiplier, String value) {
        // Adds before multiplying, and int overflow wraps; for example value "a" (hash 97) with
        // base 3 and multiplier 31 gives (97 + 3) × 31 = 3100.
        return (value.hashCode() + baseHash) * multiplier;
    }

    public static String concatWithCapacity(int capacity, String suffix) {
        // The capacity is only an initial size for the builder, so the result is just suffix; for
        // example 16 and "x" give "x".
        return new StringBuilder(capacity).append(suffix).toString();
    }

    public static String concatInterleaved(int num1, String str1, int num2, String str2, String str3) {
        // Output order differs from parameter order; for example (1, "a", 2, "b", "c") gives
        // "a1b2c".
        return new StringBuilder(str1).append(num1).append(str2).append(num2).append(str3).toString();
    }

    public static String concatIntBetween(int num, String before, String after) {
        // For example (5, "[", "]") gives "[5]".
        return new StringBuilder(before).append(num).append(after).toString();
    }

    public static String appendIntAndString(int num, String str, StringBuilder sb) {
        // Appends to the caller's builder, which keeps the added text after the call; the string
        // comes before the number.
        sb.append(str);
        sb.append(num);
        return sb.toString();
    }

    public static String concatException(Exception e, String str) {
        // Appends e.toString(), the exception's class name and message, not its stack trace.
        return new StringBuilder(str).append(e).toString();
    }

    public static String concatInt(String str, int val) {
        return new StringBuilder(str).append(val).toString();
    }

    public static String concatFragment(String str, Fragment frag, String str2) {
        return new StringBuilder(str).append(frag).append(str2).toString();
    }

    public static String concatPair(String str1, String str2) {
        return new StringBuilder(str1).append(str2).toString();
    }

    public static String concatQuad(String str1, String str2, String str3, String str4) {
        return new StringBuilder(str1).append(str2).append(str3).append(str4).toString();
    }

    public static String concatFive(String str1, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str1).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static String appendIntChar(StringBuilder sb, int i, char c) {
        // Mutates the caller's builder: the number, then the char.
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendMixedFour(StringBuilder sb, int a, String s1, int b, String s2) {
        // Writes s1, a, s2, b in that order; for example (sb, 1, "x=", 2, ",y=") appends
        // "x=1,y=2".
        sb.append(s1);
        sb.append(a);
        sb.append(s2);
        sb.append(b);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long l, String s) {
        // Mutates the caller's builder: the number, then the string.
        sb.append(l);
        sb.append(s);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntBetween(int num, String prefix, String suffix) {
        // Returns the builder itself rather than a String, so callers can keep appending.
        return new StringBuilder(prefix).append(num).append(suffix);
    }

    public static StringBuilder newBuilderWith(String str1) {
        StringBuilder sb = new StringBuilder();
        sb.append(str1);
        return sb;
    }

    public static StringBuilder newBuilderPair(String str1, String str2) {
        return new StringBuilder(str1).append(str2);
    }

    public static StringBuilder newBuilderFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static void fail() {
        // throw null raises a NullPointerException, so this method never returns normally.
        throw null;
    }

    public static void putTwoEntries(int value1, HashMap map, String key1, int value2, String key2) {
        // Both ints are autoboxed to Integer; if key1 equals key2, the second put replaces value1.
        map.put(key1, value1);
        map.put(key2, value2);
    }

    public static void closeQuietly(AutoCloseable closeable) throws Exception {
        // Because the parameter type is AutoCloseable, any non-null argument passes this check and
        // is closed here; a null argument matches none of the type checks and reaches the last
        // branch.
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
        } else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
        } else if (closeable instanceof MediaDrm) {
            ((MediaDrm) closeable).release();
        } else if (closeable instanceof DrmManagerClient) {
            ((DrmManagerClient) closeable).release();
        } else if (closeable instanceof ContentProviderClient) {
            ((ContentProviderClient) closeable).release();
        } else {
            TelemetryBundleCreator.throwIllegalArgument();
        }
    }

    public static void failOnObject(Object obj) {
        // Also raises a NullPointerException, whatever obj is.
        throw null;
    }

    public static void logMessage(String prefix, String suffix, String tag) {
        // Logs prefix followed by suffix as a warning through ExoPlayer's Log under the given tag.
        Log.w(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    public abstract void handleCancel();
}
