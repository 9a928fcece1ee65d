/*
 * Declares an empty final class with no fields or methods.
 */
package com.melmerel.sdk.network;

public final class ProgressUpdater {

}
