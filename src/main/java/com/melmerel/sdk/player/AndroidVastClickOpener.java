/*
 * Opens a VAST action URI with an external VIEW intent in the browsable category, after refusing
 * schemes that reach local content or run script. The boolean result tells the caller whether an
 * activity was actually started.
 */
package com.melmerel.sdk.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melmerel.sdk.vast.VastActionUri;

import java.util.Locale;
import java.util.Objects;

public final class AndroidVastClickOpener {

    /** Opens the URI in a browsable activity; local and script schemes are refused. */
    public static boolean openUri(Context activity, VastActionUri uri) {
        String scheme;
        Objects.requireNonNull(activity, "context");
        // Lower-casing with a fixed locale makes the check case-insensitive, so "JavaScript" is
        // refused like "javascript".
        scheme = uri.scheme.toLowerCase(Locale.US);
        if ("file".equals(scheme) || "content".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme) || "about".equals(scheme)) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri.value));
        intent.addCategory("android.intent.category.BROWSABLE");
        if (!(activity instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a non-Activity
            // context such as an application context.
            intent.addFlags(0x10000000);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException ignored) {
            return false;
        }
    }

}
