/*
 * Java-side handlers for DIAL YouTube start, stop and status requests, each active only while
 * DialYouTube.invokeHandler is set; otherwise start and stop do nothing and the status check
 * answers false. Start launches the YouTube activity with the command and state, while stop and
 * status work through the activity's static instance.
 */
package app.dial.bridge;

import android.content.Context;
import android.util.Log;

import com.renrilin.receiver.protocol.activity.YouTubeDialActivity;
import com.renrilin.receiver.protocol.core.DialYouTube;

import unnamed.StringConcat;

public class DialYouTubeBridge {
    public static native int k(Context context, String player, String appName, String channel, int platformFlags);
    public static native void k();
    public static native void k(String header, String[] data);
    
    public static void startYouTube(final String cmd, final String state) {
        if (DialYouTube.invokeHandler != null) {
            Log.d("OpenDialServer", StringConcat.concatFive("onDialYouTubeStart(", cmd, ",", state, ")"));
            YouTubeDialActivity.launchWithPayload(cmd, state);
        }
    }

    public static void stopYouTube() {
        if (DialYouTube.invokeHandler != null) {
            Log.d("OpenDialServer", "onDialYouTubeStop()");
            try {
                // Under the activity lock, the live instance gets its UI action and the reference
                // is cleared, so a repeated stop finds null and does nothing; failures are logged,
                // not thrown.
                synchronized (YouTubeDialActivity.lock) {
                    if (YouTubeDialActivity.instance != null) {
                        YouTubeDialActivity.instance.postUiAction();
                        YouTubeDialActivity.instance = null;
                    }
                }
            } catch (Throwable th) {
                Log.e("YouTubeDialActivity", "", th);
            }
        }
    }
    
    public static boolean isYouTubeRunning() {
        if (DialYouTube.invokeHandler != null) {
            Log.d("OpenDialServer", "onDialTubeIsRunning()");
            if (YouTubeDialActivity.instance != null) {
                return true;
            }
        }
        return false;
    }
}
