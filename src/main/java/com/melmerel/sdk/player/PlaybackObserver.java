/*
 * Declares an interface with no methods, usable only as a type marker.
 */
package com.melmerel.sdk.player;

public interface PlaybackObserver {

}
