/*
 * Static one-call wrappers around Android platform APIs that first appeared in API level 26:
 * bitmap decode color-space options, audio focus requests, configuration color mode,
 * foreground-service start, the StrictMode unbuffered-I/O check and canvas clip-out. Each method
 * forwards its arguments unchanged and keeps no state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;

import com.velderex.receiver.app.VeldeRexAppImpl;

public abstract class AndroidCompat {

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        // A null preferred color space leaves the choice to the decoder, which then picks the
        // image's embedded color space or one suited to the requested config.
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        // outColorSpace and outConfig are filled in by decoding; clearing them keeps a reused
        // Options object from reporting the previous decode's values.
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static AudioFocusRequest.Builder copyFocusRequestBuilder(AudioFocusRequest focusRequest) {
        // The new builder starts from the given request's settings, so a changed copy can be built
        // while the original request stays as it was.
        return new AudioFocusRequest.Builder(focusRequest);
    }

    // Intentionally empty.
    public static void noOp() {}

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void abandonFocusRequest(AudioManager mgr, AudioFocusRequest focusRequest) {
        // Focus is released for the request passed here, which should be the same request earlier
        // given to requestAudioFocus.
        mgr.abandonAudioFocusRequest(focusRequest);
    }

    public static void startForegroundServiceCompat(Context mgr, Intent intent) {
        // A service started this way has to call startForeground soon after it starts, or the
        // system stops it and treats the app as unresponsive.
        mgr.startForegroundService(intent);
    }

    public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void startAppForegroundService(VeldeRexAppImpl app, Intent intent) {
        app.startForegroundService(intent);
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
