package com;

import android.content.Context;

import com.tv.casttv.ui.fragment.HomeFragment$uaReport$1;

public class Start {

    /**
     * The context exactly as passed in; it is not converted to the application context.
     */
    public final Context context;

    public Start(Context context, HomeFragment$uaReport$1 cfg) {
        this.context = context;
    }

}
