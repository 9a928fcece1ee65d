/*
 * Only supplies the Kind enum: static, HTML and iframe.
 */
package com.melmerel.sdk.vast;

public final class VastCreativeResource {

    public enum Kind {
        STATIC,
        HTML,
        IFRAME
    }
}
