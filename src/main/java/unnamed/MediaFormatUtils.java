/*
 * Static helpers that read MediaFormat keys with fallback values, map named view properties for
 * the layout inspector, and wrap small platform constructors and setters. The MediaFormat getters
 * take a default, so a missing key yields that default instead of an exception.
 */
package unnamed;

import android.graphics.RenderNode;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class MediaFormatUtils {
    public static int getPcmEncoding(MediaFormat mediaFormat) {
        // -1 marks an unknown value here and in the other count-like getters (sample rate, channel
        // count, width, height, bitrate, max input size, caption service), so callers must test
        // for it rather than use it as a real value.
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static int getRotationDegrees(MediaFormat mediaFormat) {
        // A missing rotation means 0 degrees rather than unknown, and the same holds for missing
        // encoder delay and padding.
        return mediaFormat.getInteger("rotation-degrees", 0);
    }

    public static int getSampleRate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("sample-rate", -1);
    }

    public static int getEncoderDelay(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-delay", 0);
    }

    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }

    public static int getCaptionServiceNumber(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("caption-service-number", -1);
    }

    public static int getIntegerForKey(MediaFormat mediaFormat, String str) {
        // Falls back to 0 for any key, so a stored 0 and a missing key cannot be told apart.
        return mediaFormat.getInteger(str, 0);
    }

    public static int mapDividerResource(PropertyMapper propertyMapper) {
        // Each map call registers the named property against its attribute ID and returns the ID
        // that is later used to write its value.
        return propertyMapper.mapObject("divider", 2130969030);
    }

    public static int mapShowDividersFlag(PropertyMapper propertyMapper, IntFunction intFunction) {
        return propertyMapper.mapIntFlag("showDividers", 2130969829, intFunction);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i2, int i3) {
        // The arguments are width, height and frame rate, in that order.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    public static void noop() {
    }

    public static void setRenderNodePosition(RenderNode renderNode, int i, int i2) {
        // Sets the bounds to left 0, top 0, right i and bottom i2, so (320, 240) gives a 320x240
        // node at the origin.
        renderNode.setPosition(0, 0, i, i2);
    }

    public static float getPixelWidthHeightRatio(MediaFormat mediaFormat) {
        // A missing ratio means square pixels (1.0).
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }

    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }

    public static int mapDividerPadding(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("dividerPadding", 2130969035);
    }

    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }

    public static int getChannelCount(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }

    public static int mapMeasureWithLargestChild(PropertyMapper propertyMapper) {
        return propertyMapper.mapBoolean("measureWithLargestChild", 2130969570);
    }

    public static int getWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }

    public static int mapIconPadding(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("iconPadding", 2130969270);
    }

    public static int getHeight(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("height", -1);
    }

    public static int getMaxInputSize(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("max-input-size", -1);
    }
}
