package com.renrilin.receiver.protocol.util;

/**
 * Base64 text of stored preference values.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
