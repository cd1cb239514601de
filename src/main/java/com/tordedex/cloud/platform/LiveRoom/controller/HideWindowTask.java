/*
 * Fades the window view's control panel from opaque to clear over 500 ms; WindowFadeListener
 * applies each frame and hides it at the end.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.animation.ValueAnimator;
import android.view.View;

class HideWindowTask implements Runnable {

    final VideoWindowsControl control;

    HideWindowTask(VideoWindowsControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        // No fade when the panel is already hidden.
        if (control.controlPanel.getVisibility() != View.VISIBLE) return;

        ValueAnimator va = ValueAnimator.ofFloat(1,0);
        va.setDuration(500);
        va.addUpdateListener(new WindowFadeListener(this));
        va.start();
    }
}
