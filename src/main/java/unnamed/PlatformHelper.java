/*
 * Static one-line wrappers around newer Android framework classes for media metrics, content info
 * and window insets. Each method calls exactly one platform method and adds no checks, so a null
 * builder, insets or session-id argument throws NullPointerException from the call.
 */
package unnamed;

import android.content.ClipData;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class PlatformHelper {
    public static void setPlaybackStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }

    public static boolean isLogSessionIdNone(LogSessionId logSessionId) {
        // Compares by equals against the platform's LOG_SESSION_ID_NONE constant rather than by
        // reference.
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // 0 and 1 are the platform's RoundedCorner.POSITION_TOP_LEFT and POSITION_TOP_RIGHT; the
        // result is null when the display reports no corner there.
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    public static void setContentInfoFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setContentInfoLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentInfoExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
