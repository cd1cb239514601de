/*
 * Applies each frame value of FadeOutRunnable's animator as the alpha of the window's background
 * view, and sets the view GONE once the value reaches 0.
 */
package com.tencent.liteav.demo.play.controller;

import android.animation.ValueAnimator;
import android.view.View;

class FadeUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    final FadeOutRunnable owner;

    FadeUpdateListener(FadeOutRunnable fadeOutRunnable) {
        this.owner = fadeOutRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // An ofFloat animator reports boxed Float values, which here run from 1 down to 0.
        float alpha = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        this.owner.window.background.setAlpha(alpha);
        // Once fully transparent, the view stops drawing and stops taking touches.
        if (alpha == 0.0f) {
            this.owner.window.background.setVisibility(View.GONE);
        }
    }
}
