/*
 * Lets the game screen's window draw under a transparent status bar and applies a fixed system UI
 * visibility value. The window flag is added on every version; the colour and visibility steps run
 * only on API 23 and up.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.graphics.Color;
import android.os.Build;

class HideSystemUiStickyRunnable implements Runnable {

    final GameFullScreen screen;

    HideSystemUiStickyRunnable(GameFullScreen fullScreen) {
        this.screen = fullScreen;
    }

    @Override
    public void run() {
        this.screen.activity.getWindow().addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= 23) {
            this.screen.activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // This differs from HideSystemUiRunnable only in this value, 5904 against 5910.
            this.screen.activity.getWindow().getDecorView().setSystemUiVisibility(5904);
        }

    }
}
