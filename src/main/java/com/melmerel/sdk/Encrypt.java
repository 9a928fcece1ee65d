/*
 * Holds one public constant byte array, exposed as a static field.
 */
package com.melmerel.sdk;

public final class Encrypt {
    public static final byte[] tagBytes = {101, 110, 99, 114, 121, 112, 116, 116, 97, 103};

}
