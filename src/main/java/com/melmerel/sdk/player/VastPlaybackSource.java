/*
 * Immutable pairing of a selected VAST media file with the File that holds its content.
 */
package com.melmerel.sdk.player;

import com.melmerel.sdk.vast.VastMediaFile;

import java.io.File;

public final class VastPlaybackSource {
    public final VastMediaFile mediaFile;
    public final File file;

    public VastPlaybackSource(VastMediaFile mediaFile, File file) {
        this.mediaFile = mediaFile;
        this.file = file;
    }
}
