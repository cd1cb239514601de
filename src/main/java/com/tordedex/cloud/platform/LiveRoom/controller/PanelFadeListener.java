/*
 * Applies each fade frame's alpha to both full-screen panels and hides them once the value reaches
 * zero.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.animation.ValueAnimator;
import android.view.View;

class PanelFadeListener implements ValueAnimator.AnimatorUpdateListener{

    final FadeOutTask owner;

    PanelFadeListener(FadeOutTask fadeOutTask) {
        owner = fadeOutTask;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        owner.screen.topPanel.setAlpha(value);
        owner.screen.bottomPanel.setAlpha(value);
        // The final frame of a 1-to-0 float animation is exactly 0, so this test does fire at the
        // end.
        if (value == 0) {
            owner.screen.topPanel.setVisibility(View.GONE);
            owner.screen.bottomPanel.setVisibility(View.GONE);
        }
    }
}
