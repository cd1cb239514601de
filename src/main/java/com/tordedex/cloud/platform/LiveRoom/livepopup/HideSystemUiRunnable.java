/*
 * Lets the game screen's window draw under a transparent status bar and applies a fixed system UI
 * visibility value. The window flag is added on every version; the colour and visibility steps run
 * only on API 23 and up.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.graphics.Color;
import android.os.Build;

class HideSystemUiRunnable implements Runnable {

    final GameFullScreen screen;

    HideSystemUiRunnable(GameFullScreen fullScreen) {
        this.screen = fullScreen;
    }

    @Override
    public void run() {
        this.screen.activity.getWindow().addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= 23) {
            this.screen.activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // This differs from HideSystemUiStickyRunnable only in this value, 5910 against 5904.
            this.screen.activity.getWindow().getDecorView().setSystemUiVisibility(5910);
        }

    }
}
