/*
 * Converts density-independent pixels to pixels and estimates the physical screen diagonal in
 * inches from the default display's metrics.
 */
package com.base.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * Scales by the display density and then adds 0.5, so 10 dp at density 2.0 returns 20.5.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Turns each side into inches by dividing its pixels by that axis's dpi, then applies
     * Pythagoras: 1920 px at 480 ydpi and 1080 px at 360 xdpi give 4 and 3, so 5.0.
     */
    public static double getScreenDiagonalInches(Context mainActivity) {
        Display display = ((WindowManager) mainActivity.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return Math.sqrt(Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d) + Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0d));
    }
}
