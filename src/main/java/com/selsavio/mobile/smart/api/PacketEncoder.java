package com.selsavio.mobile.smart.api;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Frames a message as ReadThread reads it: a 4-byte big-endian length, then the UTF-8 text.
 */
public final class PacketEncoder {
    public static byte[] toLengthPrefixed(String message) {
        if (message == null) {
            return null;
        }
        byte[] text = message.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(4 + text.length).putInt(text.length).put(text).array();
    }
}
