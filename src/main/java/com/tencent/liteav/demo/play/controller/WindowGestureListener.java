/*
 * Maps GestureDetector callbacks onto the controller window. A double tap toggles playback and a
 * confirmed single tap toggles the controls. At each touch down gestureHelper is reset, and on
 * each scroll it is checked.
 */
package com.tencent.liteav.demo.play.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WindowGestureListener
extends GestureDetector.SimpleOnGestureListener {
    final TCControllerWindow window;

    WindowGestureListener(TCControllerWindow window) {
        this.window = window;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        this.window.togglePlayState();
        this.window.show();
        if (this.window.hideRunnable != null) {
            // Removing the pending hide first leaves a single one, so the controls stay up 5 s
            // from the latest double tap.
            this.window.removeCallbacks(this.window.hideRunnable);
            TCControllerWindow controllerWindow = this.window;
            controllerWindow.postDelayed(controllerWindow.hideRunnable, 5000L);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (this.window.gestureHelper != null) {
            // Resets gestureHelper with the window width and the seek bar's current progress
            // before any scroll of this gesture reaches check.
            this.window.gestureHelper.reset(this.window.getWidth(), this.window.seekBar.getProgress());
        }
        // GestureDetector returns onDown's value for the down event, and true lets a caller that
        // passes it on keep receiving the gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (downEvent == null) return false;
        if (moveEvent == null) return false;
        if (this.window.gestureHelper != null && this.window.volumeBrightnessView != null) {
            this.window.gestureHelper.check(this.window.volumeBrightnessView.getHeight(), downEvent, moveEvent, distanceX, distanceY);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // This fires only after the detector has ruled out a double tap.
        this.window.tapListener.onSingleTap();
        this.window.toggle();
        return true;
    }
}
