/*
 * Static helpers around Android MediaParser: they set parser parameters by their string keys, seek
 * to the start, and read from an InputReader. Each passes its arguments straight through, so the
 * parameter names must match the keys MediaParser accepts.
 */
package unnamed;

import android.media.MediaParser;

import com.google.common.collect.ImmutableList;

public abstract class MediaParserHelper {
    public static void enableAvcStreamIgnore(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", Boolean.TRUE);
    }

    public static void enableInBandCrypto(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", Boolean.TRUE);
    }

    public static long getLength(MediaParser.InputReader inputReader) {
        // MediaParser reports -1 here when the input length is unknown.
        return inputReader.getLength();
    }

    public static MediaParser.InputReader asInputReader(Object object) {
        // The cast throws ClassCastException unless the object is a MediaParser.InputReader.
        return (MediaParser.InputReader) object;
    }

    public static int readSamples(MediaParser.InputReader inputReader, byte[] buffer, int offset, int length) {
        // Returns how many bytes were read into buffer starting at offset, at most length, or -1
        // at the end of input.
        return inputReader.read(buffer, offset, length);
    }

    public static void seekToStart(MediaParser mediaParser) {
        mediaParser.seek(MediaParser.SeekPoint.START);
    }

    public static void setExposeCaptionFormats(MediaParser mediaParser, ImmutableList immutableList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", immutableList);
    }

    public static void setOverrideInBandCaptionDeclarations(MediaParser mediaParser, Boolean bool) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", bool);
    }
}
