package com.melmerel.sdk.player;

/**
 * Declares no callbacks.
 */
public interface VastAdListener {
}
