/*
 * Applies each fade frame's alpha to the window control panel and sets it GONE once the value hits
 * zero.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.animation.ValueAnimator;
import android.view.View;

class WindowFadeListener implements ValueAnimator.AnimatorUpdateListener {

    final HideWindowTask owner;

    WindowFadeListener(HideWindowTask hideWindowTask) {

        owner = hideWindowTask;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        owner.control.controlPanel.setAlpha(value);

        // Only the last frame of the 1-to-0 animation equals 0.
        if (value == 0) {
            owner.control.controlPanel.setVisibility(View.GONE);
        }
    }
}
