package com.melmerel.sdk.player;

/**
 * Controls whether the SDK may execute VPAID resources.
 */
public enum VpaidMode {
    DISABLED,
    ENABLED
}
