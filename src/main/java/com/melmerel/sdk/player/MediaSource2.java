/*
 * A mutable holder for a file path, a byte size and a URL.
 */
package com.melmerel.sdk.player;

import java.net.URL;

public final class MediaSource2 {
    public String filePath;
    public long sizeBytes;
    public URL url;
}
