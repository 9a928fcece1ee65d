package com.renrilin.receiver.protocol.util;

import java.util.Locale;

/**
 * Hardware addresses as hex text: "001122AABBCC" (plain) or "00:11:22:AA:BB:CC" (colon form),
 * upper case.
 */
public class HexUtils {

    /** Two hex digits a byte; throws on an odd length or a non-hex digit. */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        return join(bytes, "");
    }

    public static String bytesToMacString(byte[] bytes) {
        return join(bytes, ":");
    }

    private static String join(byte[] bytes, String separator) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return builder.toString();
    }
}
