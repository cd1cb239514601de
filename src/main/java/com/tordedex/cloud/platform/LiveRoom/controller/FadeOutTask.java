/*
 * Fades the full-screen view's top and bottom panels from opaque to clear over 500 ms, with
 * PanelFadeListener applying each frame.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.animation.ValueAnimator;
import android.view.View;

class FadeOutTask implements Runnable {


    final LiveControllerFullScreen screen;

    FadeOutTask(LiveControllerFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Skips when already hidden, so repeated hides start no extra animation.
        if (screen.topPanel.getVisibility() != View.VISIBLE) return;

        ValueAnimator va = ValueAnimator.ofFloat(1,0);
        va.setDuration(500);
        va.addUpdateListener(new PanelFadeListener(this));
        va.start();
    }
}
