/*
 * Reads the default display's metrics from the given activity once, in the constructor, and keeps
 * only the height in pixels. Later rotation or size changes are not reflected.
 */
package com.jalvonia.met.model;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenInfo {
    private Activity activity;
    private int screenHeight;

    public ScreenInfo(Activity paramActivity) {
        this.activity = paramActivity;

        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //按照分辨率单位为像素算得的宽
        int screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        float density = metrics.density;
        int densityDPI = metrics.densityDpi;
    }

    public final int getScreenHeight() {
        return this.screenHeight;
    }
}
