/*
 * Reads Ogg Opus setup packets for a StreamReader. c compares each packet with two eight-byte
 * signatures: a packet matching o builds the Format once, a packet matching p merges parsed
 * comment metadata into that Format once, and any other packet returns false. b derives a
 * per-packet value from the packet's first two bytes. d(true) clears the flag that limits metadata
 * parsing to one packet.
 */
package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.OpusUtil;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
final class OpusReader extends StreamReader {
    /**
     * Signature compared with the start of the packet that builds the Format.
     */
    public static final byte[] o = {79, 112, 117, 115, 72, 101, 97, 100};
    /**
     * Signature of the packet whose metadata is merged into the Format.
     */
    public static final byte[] p = {79, 112, 117, 115, 84, 97, 103, 115};
    /**
     * Set after the first packet matching p is parsed, so later ones are skipped; d(true) clears
     * it.
     */
    public boolean n;

    @Override
    public final long b(ParsableByteArray parsableByteArray) {
        byte secondByte;
        byte[] packetData = parsableByteArray.a;
        // A one-byte array supplies 0 as the second byte instead of reading past its end.
        if (packetData.length > 1) {
            secondByte = packetData[1];
        } else {
            secondByte = 0;
        }
        // Scales the inherited field i by OpusUtil.b of the two bytes, then divides by 1,000,000.
        return i * OpusUtil.b(packetData[0], secondByte) / 1000000L;
    }

    @Override
    public final boolean c(ParsableByteArray parsableByteArray, long position, StreamReader.SetupData setupData) throws ParserException {
        if (e(parsableByteArray, o)) {
            // Copies only the first c bytes of the backing array, so the header's length is c, not
            // the array's capacity.
            byte[] header = Arrays.copyOf(parsableByteArray.a, parsableByteArray.c);
            // Masking with 255 reads byte 9 as unsigned, so a stored -1 becomes 255.
            int i = header[9] & 255;
            ArrayList initializationData = OpusUtil.a(header);
            // A Format that already exists is kept, and the packet still returns true.
            if (setupData.a == null) {
                Format.Builder builder = new Format.Builder();
                builder.k = "audio/opus";
                builder.x = i;
                builder.y = 48000;
                builder.m = initializationData;
                setupData.a = new Format(builder);
                return true;
            }
        } else {
            // A packet that matches neither signature returns false.
            if (!e(parsableByteArray, p)) {
                Assertions.e(setupData.a);
                return false;
            }
            Assertions.e(setupData.a);
            if (!this.n) {
                this.n = true;
                // H is given 8, the length of the signature.
                parsableByteArray.H(8);
                Metadata metadata = VorbisUtil.a(ImmutableList.v(VorbisUtil.b(parsableByteArray, false, false).a));
                if (metadata != null) {
                    Format.Builder builder2 = setupData.a.a();
                    Metadata existing = setupData.a.Q;
                    if (existing != null) {
                        // Entries s of any Metadata already on the Format are passed to a on the
                        // new Metadata before the Format is rebuilt.
                        metadata = metadata.a(existing.s);
                    }
                    builder2.i = metadata;
                    setupData.a = new Format(builder2);
                }
            }
        }
        return true;
    }

    public static boolean e(ParsableByteArray parsableByteArray, byte[] prefix) {
        // When a() is smaller than the prefix length, returns false without reading.
        if (parsableByteArray.a() < prefix.length) {
            return false;
        }
        // b is saved before f fills read and is passed to G afterwards.
        int startPosition = parsableByteArray.b;
        byte[] read = new byte[prefix.length];
        parsableByteArray.f(read, 0, prefix.length);
        parsableByteArray.G(startPosition);
        return Arrays.equals(read, prefix);
    }

    @Override
    public final void d(boolean z) {
        super.d(z);
        // Only d(true) clears n, so the next packet matching p is parsed again; d(false) leaves it
        // set.
        if (z) {
            this.n = false;
        }
    }

    public OpusReader() {
    }
}
