/*
 * Adds a window flag and, on API 23 or later, makes the status bar transparent and sets the decor
 * view's system UI visibility.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.graphics.Color;
import android.os.Build;

/**
 * Hides the navigation bar (immersive full screen). Runs on the UI thread.
 */
class ImmersiveUiRunnable implements Runnable {

    final CustomGameActivity activity;

    ImmersiveUiRunnable(CustomGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        // Below API 23 only the window flag is added.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(5910);
        }
    }
}
