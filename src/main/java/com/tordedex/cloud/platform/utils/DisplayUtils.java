package com.tordedex.cloud.platform.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the system bars, in pixels. init fills the statics once the lobby starts; the side
 * insets are one value (the width a navigation bar takes at the side in landscape) under the names
 * the layers use.
 */
public class DisplayUtils {
    /** Height of the navigation bar at the bottom (0 without one). */
    public static float navigationBarHeight = 0;
    /** Width of the navigation bar at the side in landscape (0 without one). */
    public static float navBarWidth = 0;
    public static float horizontalInset = 0;
    public static float statusBarHeight = 0;
    public static float sideInset = 0;
    public static float sideOffset = 0;

    public static void init(Context context) {
        boolean hasBar = hasNavigationBar(context);
        navigationBarHeight = hasBar ? systemDimen(context, "navigation_bar_height") : 0;
        navBarWidth = hasBar ? systemDimen(context, "navigation_bar_width") : 0;
        horizontalInset = navBarWidth;
        statusBarHeight = navBarWidth;
        sideInset = navBarWidth;
        sideOffset = navBarWidth;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    /** True when the device shows an on-screen navigation bar. */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
