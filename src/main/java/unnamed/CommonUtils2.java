/*
 * Static helpers that share no state: they swap DRM session references, push a built Format to a
 * TrackOutput, do small int and float arithmetic, join strings and numbers in fixed orders, log,
 * fill a map, check a Bundle, and probe a URL with a HEAD request. Helpers that take a
 * StringBuilder append to it in place, and some then return its whole contents. Those that build
 * their own builder start from the first String argument.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;


import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.extractor.TrackOutput;

import com.core.exoplayer.ExoPlayerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class CommonUtils2 {

    /**
     * When both arguments are the same object, nothing is acquired or released, so its reference
     * count is left alone. A null on either side is skipped, so this can start holding a session
     * (old null) or drop one (new null).
     */
    public static void replaceDrmSession(DrmSession oldSession, DrmSession newSession) {
        if (oldSession != newSession) {
            if (newSession != null) {
                newSession.acquire(null);
            }
            if (oldSession != null) {
                oldSession.release(null);
            }
        }
    }

    public static void outputFormat(Format.Builder builder, TrackOutput output) {
        output.format(builder.build());
    }

    /**
     * Subtracts the second argument, multiplies by the third, then adds the fourth: value 5, inMin
     * 1, outMin 2, outMax 3 gives (4 * 2) + 3 = 11.
     */
    public static float scaleOffset(float value, float inMin, float outMin, float outMax) {
        return ((value - inMin) * outMin) + outMax;
    }

    /**
     * Integer math: the product wraps on int overflow, the division truncates toward zero, and a
     * zero denominator throws ArithmeticException. Example: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 =
     * 11.
     */
    public static int proportionalOffset(int value, int numerator, int denominator, int offset) {
        return ((value * numerator) / denominator) + offset;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * An offset of 1 returns the last element; 0 or anything above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    /**
     * Drops offset characters from the end, starting at startIndex: "abcdef" with startIndex 1 and
     * offset 2 gives substring(1, 4) = "bcd".
     */
    public static String substringFrom(int offset, int startIndex, String str) {
        return str.substring(startIndex, str.length() - offset);
    }

    /**
     * Returns everything in the builder, not just the two appended values.
     */
    public static String appendIntThenString(int num, String suffix, StringBuilder builder) {
        builder.append(num);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * The output order differs from the parameter order: (3, "a", 4, "x", "b") gives "a3x4b".
     */
    public static StringBuilder buildFive(int num1, String str, int num2, String str3, String str4) {
        return new StringBuilder(str).append(num1).append(str3).append(num2).append(str4);
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /**
     * Output order is str, num, str3.
     */
    public static StringBuilder buildLong(long num, String str, String str3) {
        return new StringBuilder(str).append(num).append(str3);
    }

    public static String concatLong(long num, String str) {
        return new StringBuilder(str).append(num).toString();
    }

    /**
     * Output order is a, num1, str, num2: ("size ", 640, 480, "x") gives "size 640x480".
     */
    public static String concatFour(String a, int num1, int num2, String str) {
        return new StringBuilder(a).append(num1).append(str).append(num2).toString();
    }

    public static void appendIntStringIntString(StringBuilder builder, int num1, String str2, int num3, String str4) {
        builder.append(num1);
        builder.append(str2);
        builder.append(num3);
        builder.append(str4);
    }

    public static void appendStringIntStringInt(StringBuilder builder, String str1, int num2, String str3, int num4) {
        builder.append(str1);
        builder.append(num2);
        builder.append(str3);
        builder.append(num4);
    }

    /**
     * str2 is the tag and str + num the message, sent through ExoPlayer's Log wrapper, where
     * logDebug below uses android.util.Log.
     */
    public static void logInfo(int num, String str, String str2) {
        com.google.android.exoplayer2.util.Log.i(str2, new StringBuilder(str).append(num).toString());
    }

    public static void logDebug(int num, String str, String str2) {
        Log.d(str2, new StringBuilder(str).append(num).toString());
    }

    public static void appendStringLongString(StringBuilder builder, String str1, long l2, String str3) {
        builder.append(str1);
        builder.append(l2);
        builder.append(str3);
    }

    /**
     * Appends what the builder holds at this moment; later changes to it do not reach the returned
     * String.
     */
    public static String concatBuilder(String str, StringBuilder builder) {
        return new StringBuilder(str).append((Object) builder).toString();
    }

    public static void appendThreeStrings(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }

    /**
     * value2 is autoboxed. If key3 equals key1, the second put overwrites value1.
     */
    public static void putTwoEntries(HashMap map, String key1, Integer value1, int value2, String key3) {
        map.put(key1, value1);
        map.put(key3, value2);
    }

    /**
     * The two getClass calls throw NullPointerException for a null bundle or key. Only str3 is
     * looked up, never key.
     */
    public static boolean bundleHasKey(String key, String str3, Bundle bundle) {
        bundle.getClass();
        key.getClass();
        return bundle.containsKey(str3);
    }

    public static void appendFourStrings(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /**
     * Probes a network media URL with a HEAD request (5 s to connect) and keeps its Content-Type in
     * the view, then runs the load on the view's UI thread whether or not the probe worked. Called
     * off the UI thread.
     */
    public static void isLinkOk(String url, ExoPlayerView view, Function0<Unit> callback) {
        // Stays null if the URL is malformed, so the finally block skips disconnect.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect phase is bounded here.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("HEAD");
            connection.connect();
            // getContentType returns null when the response carries no Content-Type, and that null
            // is stored too.
            view.setContentTypeStr(connection.getContentType());
        } catch (Exception e) {
            // Any failure is printed and swallowed: a bad URL, a timeout, an I/O error, or a
            // ClassCastException from a non-HTTP scheme. In that case the view keeps its previous
            // content type.
            e.printStackTrace();
        } finally {
            // The connection is released before the callback is posted. The view's context must
            // itself be an Activity, or the cast throws inside finally.
            if (connection != null) {
                connection.disconnect();
            }
            ((Activity) view.getContext()).runOnUiThread(callback::invoke);
        }
    }
}
