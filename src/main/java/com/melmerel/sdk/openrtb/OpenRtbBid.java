/*
 * Declares an empty final class with no fields or methods.
 */
package com.melmerel.sdk.openrtb;

public final class OpenRtbBid {
}
