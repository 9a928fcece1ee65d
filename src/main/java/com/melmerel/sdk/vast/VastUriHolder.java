/*
 * Mutable box for a single VastUrl that starts as null.
 */
package com.melmerel.sdk.vast;

public final class VastUriHolder {
    public VastUrl uri;
}
