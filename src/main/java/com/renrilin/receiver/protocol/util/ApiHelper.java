/*
 * Answers whether hardware AVC decoding can handle a given video size, and probes View by
 * reflection for a hide-navigation flag. fillMaxResolution scans MediaCodecList for an AVC decoder
 * of at least 1920x1080 whose name lacks both excluded prefixes, and caches that decoder's upper
 * width and height in maxResolution. isResolutionSupported calls it and compares the request
 * against those bounds. While no decoder qualifies the cache stays null, so every call rescans the
 * codec list.
 */
package com.renrilin.receiver.protocol.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import unnamed.CommonUtils2;

public class ApiHelper
{
    public static boolean hasLayoutStableFlag;
    public static boolean hasMediaWidthColumn;
    /**
     * Set once in the static block; true only if View declares SYSTEM_UI_FLAG_HIDE_NAVIGATION.
     */
    public static final boolean hasHideNavigationFlag;

    static
    {
        try
        {
            View.class.getDeclaredField("SYSTEM_UI_FLAG_LAYOUT_STABLE");
        }
        catch (NoSuchFieldException e)
        {
        }
        boolean hasHideNavigation = false;
        try
        {
            View.class.getDeclaredField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            hasHideNavigation = true;
        }
        catch (NoSuchFieldException e)
        {
        }
        hasHideNavigationFlag = hasHideNavigation;
        try
        {
            MediaStore.MediaColumns.class.getDeclaredField("WIDTH");
        }
        catch (NoSuchFieldException e)
        {
        }
    }

    /**
     * Cache shared by all callers: {width, height} of the first qualifying AVC decoder, or null
     * while none has been found.
     */
    public static int[] maxResolution;


    public static final void fillMaxResolution(int[] resolution)
    {
        // Cached path copies both values and skips the codec scan.
        int[] cached = maxResolution;
        if (cached != null)
        {
            resolution[0] = cached[0];
            resolution[1] = cached[1];
            return;
        }
        maxResolution = null;
        codecLoop:
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++)
        {
            // Any Throwable raised while querying a codec skips only that codec.
            try
            {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                String name = codecInfo.getName();
                if ((!codecInfo.isEncoder()) && (!name.startsWith("OMX.google.")) && (!name.startsWith("OMX.SEC.")))
                {
                    String[] supportedTypes = codecInfo.getSupportedTypes();
                    for (int j = 0; j < supportedTypes.length; j++)
                    {
                        if (supportedTypes[j].equals("video/avc"))
                        {
                            MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(supportedTypes[j]);
                            MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                            // Null for capability objects that are not video, and such codecs are
                            // skipped.
                            if (videoCapabilities != null)
                            {
                                int[] candidate = new int[2];
                                candidate[0] = ((Integer) videoCapabilities.getSupportedWidths().getUpper()).intValue();
                                candidate[1] = ((Integer) videoCapabilities.getSupportedHeights().getUpper()).intValue();
                                // The first decoder reaching 1920x1080 wins even if a later one is
                                // larger. For example, 4096x2176 is accepted, while 1280x720 is
                                // skipped and the scan continues.
                                if ((candidate[0] >= 1920) && (candidate[1] >= 1080))
                                {
                                    maxResolution = candidate;
                                    // The labeled break leaves both loops at once.
                                    break codecLoop;
                                }
                            }
                        }
                    }
                }
            }
            catch (Throwable t)
            {
            }
        }
        // If no decoder qualified, found is null and the NullPointerException is swallowed. The
        // caller's array is left untouched, which for a fresh int[2] means {0,0}.
        try
        {
            int[] found = maxResolution;
            resolution[0] = found[0];
            resolution[1] = found[1];
            Log.d("ApiHelper", "MaxResolution(" + resolution[0] + "," + resolution[1] + ")");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Compares the longer side of the request with the shorter side of the decoder maximum, so
     * orientation does not matter. With a max of 3840x2160, 1920x1080 gives 1920 <= 2160 and is
     * supported, while 2560x1440 gives 2560 > 2160 and is not. With no qualifying decoder the
     * bound is 0, so every positive size is rejected.
     */
    public static boolean isResolutionSupported(int width, int height)
    {
        int[] resolution = new int[2];
        fillMaxResolution(resolution);
        int i = Math.max(width, height);
        int j = Math.min(resolution[0], resolution[1]);
        boolean supported = false;
        if (i <= j)
        {
            supported = true;
        }
        StringBuilder builder = CommonUtils2.buildFive(width, "(", height, ",", "),(");
        builder.append(resolution[0]).append(",").append(resolution[1]).append(")");
        Log.i("ApiHelper", builder.toString());
        return supported;
    }
}
