/*
 * Immutable holder for one MediaFile, filled once by its constructor and then only read.
 * VastMediaDownloader checks its delivery and mimeType to decide whether the file can be fetched
 * to disk.
 */
package com.melmerel.sdk.vast;

/**
 * One Linear MediaFile: its URL and the attributes media selection and playback read. Sizes and
 * bitrates are 0 when missing.
 */
public final class VastMediaFile {
    public final VastUrl url;
    /**
     * Kept as written; VastMediaDownloader normalizes it and accepts only progressive.
     */
    public final String delivery;
    public final String mimeType;
    public final String codec;
    public final String apiFramework;
    public final int width;
    public final int height;
    public final int bitrate;
    public final int minBitrate;
    public final int maxBitrate;

    public VastMediaFile(VastUrl url, String delivery, String mimeType, String codec, String apiFramework,
                         int width, int height, int bitrate, int minBitrate, int maxBitrate) {
        this.url = url;
        this.delivery = delivery;
        this.mimeType = mimeType;
        this.codec = codec;
        this.apiFramework = apiFramework;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }
}
