package com.melmerel.sdk.player;

/**
 * Controls whether the SDK may execute SELNOTO resources.
 */
public enum SelnotoMode {
    DISABLED,
    ENABLED
}
