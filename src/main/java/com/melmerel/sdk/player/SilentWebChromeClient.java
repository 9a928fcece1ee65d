/*
 * Returning true from onConsoleMessage tells WebView that the client has handled each console
 * message.
 */
package com.melmerel.sdk.player;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/** Swallows WebView console output. */
public final class SilentWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) { return true; }
}
