/*
 * Two completion modes, AUTOMATIC and HOST_CONTROLLED, with no behaviour attached.
 */
package com.melmerel.sdk.player;

public enum VastCompletionMode {
    AUTOMATIC,
    HOST_CONTROLLED
}
