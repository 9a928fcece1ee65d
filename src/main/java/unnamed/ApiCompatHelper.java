/*
 * Groups static one-call wrappers around newer Android platform APIs: retriever bitmap params, the
 * tracing controller, ImageDecoder allocation, display-cutout modes and BottomAppBar outline
 * shadow colors.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.media.MediaMetadataRetriever;
import android.view.WindowManager;
import android.webkit.TracingController;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ApiCompatHelper {
    public static MediaMetadataRetriever.BitmapParams newBitmapParams() {
        return new MediaMetadataRetriever.BitmapParams();
    }

    public static void initTracingController() {
        TracingController.getInstance();
    }

    public static void setDecoderHardwareAllocator(ImageDecoder imageDecoder) {
        // Allocator 3 is ImageDecoder.ALLOCATOR_HARDWARE, so decoded bitmaps are hardware-backed
        // and immutable.
        imageDecoder.setAllocator(3);
    }

    public static void castToImageSource(Object value) {
        ImageDecoder.Source source = (ImageDecoder.Source) value;
    }

    public static void setCutoutModeShortEdges(WindowManager.LayoutParams layoutParams) {
        // Mode 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static void setCutoutModeAlways(WindowManager.LayoutParams layoutParams) {
        // Mode 3 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, which lets the window extend into
        // cutouts on every edge.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void clearSpotShadowColor(BottomAppBar bottomAppBar) {
        // Color 0 is fully transparent, so the outline's spot shadow gets no tint.
        bottomAppBar.setOutlineSpotShadowColor(0);
    }

    public static void clearAmbientShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }
}
