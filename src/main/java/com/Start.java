/*
 * Keeps the Android context passed in at construction for later use.
 */
package com;

import android.content.Context;

import com.calreTor.UaReportListener;

public class Start {

    public final Context context;

    public Start(Context context, UaReportListener cfg) {
        this.context = context;
    }

}
