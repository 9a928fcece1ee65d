/*
 * Static wrappers that set spatialization options on an AudioAttributes.Builder; the builder is
 * changed in place, and the settings only reach audio attributes once build is called on it.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioSpatializationHelper {
    public static void resetSpatializationBehavior(AudioAttributes.Builder builder) {
        // Writes the fixed value 0, where applySpatializationBehavior passes the caller's value
        // through unchanged.
        builder.setSpatializationBehavior(0);
    }

    public static void applySpatializationBehavior(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }

    public static void disableContentSpatialization(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
