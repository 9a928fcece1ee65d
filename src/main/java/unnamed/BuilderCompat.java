/*
 * Static helpers that create WindowInsets builders and apply single settings to platform builders,
 * so callers reach these builder methods through one class. Each setter helper changes the builder
 * it is given and returns nothing.
 */
package unnamed;

import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.view.WindowInsets;

public abstract class BuilderCompat {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    /**
     * Always passes the fixed capture-policy value 1; callers cannot choose another.
     */
    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    /**
     * Hard-codes false, so this helper can only turn offloaded playback off.
     */
    public static void disableOffloadedPlayback(AudioTrack.Builder builder) {
        builder.setOffloadedPlayback(false);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setHapticChannelsMuted(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
