/*
 * An IOException subclass built from a message alone, with no cause.
 */
package com.melmerel.sdk.player;

import java.io.IOException;

public final class PlayerException extends IOException {
    public PlayerException(String message) {
        super(message);
    }
}
