/*
 * Pairs a category value with its authority; both strings are stored unchecked.
 */
package com.melmerel.sdk.vast;

public final class VastCategory {

    public final String authority;

    public final String value;

    public VastCategory(String authority, String value) {
        this.authority = authority;
        this.value = value;
    }
}
