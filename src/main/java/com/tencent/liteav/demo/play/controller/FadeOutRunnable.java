/*
 * Fades the window's background view from alpha 1 to 0 over 500 ms, with FadeUpdateListener
 * applying each animated value and hiding the view at the end.
 */
package com.tencent.liteav.demo.play.controller;

import android.animation.ValueAnimator;
import android.view.View;

class FadeOutRunnable
implements Runnable {
    final TCControllerWindow window;

    FadeOutRunnable(TCControllerWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Only a visible background is faded.
        if (this.window.background.getVisibility() != View.VISIBLE) {
            return;
        }
        // The fade always starts from full opacity, whatever alpha the view had before.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new FadeUpdateListener(this));
        valueAnimator.start();
    }
}
