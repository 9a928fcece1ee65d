/*
 * Static wrappers, each forwarding its arguments to a single platform call. Callers must use them
 * only on platform levels that provide these classes and methods, or the call fails at run time.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;
import android.net.NetworkRequest;
import android.view.View;

public abstract class PlatformApiHelper {
    public static void markAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }

    public static void makeImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void useLowRamMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }

    public static void createRemoteUserInfo(int i, int i2, String str) {
        // The arguments are reordered, with the string first and then i and i2; the built object
        // is neither stored nor returned.
        new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }
}
