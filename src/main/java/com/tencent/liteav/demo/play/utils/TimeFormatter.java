package com.tencent.liteav.demo.play.utils;

import java.util.Locale;

/**
 * Formats a play position given in seconds: "mm:ss", or "hh:mm:ss" from one hour on.
 */
public class TimeFormatter {

    public static String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
