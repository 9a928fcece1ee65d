/*
 * Static wrappers around Android audio and window calls.
 */
package unnamed;

import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class DisplayHelper {
    public static int getMinVolume(AudioManager audioManager) {
        // Stream type 3 is AudioManager.STREAM_MUSIC, so this returns the music stream's minimum
        // volume.
        return audioManager.getStreamMinVolume(3);
    }

    public static void getSafeBottomInset(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        // The mode value is stored on the params unchecked.
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
