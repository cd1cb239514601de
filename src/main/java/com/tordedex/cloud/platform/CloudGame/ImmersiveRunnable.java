package com.tordedex.cloud.platform.CloudGame;

import android.graphics.Color;
import android.os.Build;

/**
 * Same as ImmersiveUiRunnable, but the navigation bar stays shown. Runs on the UI thread.
 */
class ImmersiveRunnable implements Runnable {

    final CustomGameActivity activity;

    ImmersiveRunnable(CustomGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(5904);
        }
    }
}
