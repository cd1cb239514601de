package com.tordedex.cloud.platform.utils;

import android.app.Activity;

/** The navigation bar of an activity's screen: present or not, and its height in pixels. */
public class NavigationBarUtils {
    public static int getHeight(Activity activity) {
        return hasNavigationBar(activity) ? DisplayUtils.systemDimen(activity, "navigation_bar_height") : 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        return DisplayUtils.hasNavigationBar(activity);
    }
}
