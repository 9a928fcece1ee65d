package com.melmerel.sdk.openrtb;

/**
 * Checked failure while reading an OpenRTB response.
 */
public final class OpenRtbParseException extends Exception {
}
