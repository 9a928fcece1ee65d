/*
 * Click handler for the error dialog in YouTubeDialActivity: pressing its button calls
 * postUiAction on the activity that created it.
 */
package com.renrilin.receiver.protocol.activity;

import android.content.DialogInterface;

class YouTubeDialActivity$1 implements DialogInterface.OnClickListener {
    public final YouTubeDialActivity activity;

    public YouTubeDialActivity$1(YouTubeDialActivity ya) {
        activity = ya;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.postUiAction();
    }
}
