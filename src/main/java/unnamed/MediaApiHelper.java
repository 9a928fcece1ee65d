/*
 * Thin static wrappers around newer Android APIs: MediaParser parameters, frame grabs with
 * MediaMetadataRetriever and BitmapParams, process exit history and SDK extension versions. Each
 * method makes exactly one platform call and adds no logic of its own. Each parser setter sets a
 * single key, to Boolean TRUE or to the string hls.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaParser;
import android.os.ext.SdkExtensions;

import java.io.IOException;
import java.util.List;

public abstract class MediaApiHelper {
    public static void setEagerlyExposeTrackType(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
    }

    public static void setIgnoreTimestampOffset(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", Boolean.TRUE);
    }

    public static void setIgnoreAacStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", Boolean.TRUE);
    }

    public static void setIgnoreSpliceInfoStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", Boolean.TRUE);
    }

    public static void setTsModeHls(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.mode", "hls");
    }

    public static void advance(MediaParser mediaParser, MediaParser.SeekableInputReader seekableInputReader) throws IOException {
        mediaParser.advance(seekableInputReader);
    }

    public static Bitmap getScaledFrame(MediaMetadataRetriever mediaMetadataRetriever, int width, int height, MediaMetadataRetriever.BitmapParams bitmapParams) {
        // Asks for the frame at time zero, scaled to the given width and height.
        return mediaMetadataRetriever.getScaledFrameAtTime(0L, 2, width, height, bitmapParams);
    }

    public static Bitmap getFrame(MediaMetadataRetriever mediaMetadataRetriever, MediaMetadataRetriever.BitmapParams bitmapParams) {
        return mediaMetadataRetriever.getFrameAtTime(0L, 2, bitmapParams);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // A null package name, pid 0 and a maxNum of 0 ask for the exit records of the calling
        // package, across all pids, with no limit on the count.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getRExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getSExtensionVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
