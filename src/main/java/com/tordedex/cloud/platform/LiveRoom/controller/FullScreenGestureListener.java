/*
 * Turns taps on the full-screen view into showing or hiding its panels, and restarts the auto-hide
 * delay each time they are shown.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FullScreenGestureListener extends GestureDetector.SimpleOnGestureListener
{

    final LiveControllerFullScreen screen;

    FullScreenGestureListener(LiveControllerFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event){
        System.out.println("onDoubleTap");
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent evnet)
    {
        System.out.println("onSingleTapConfirmed");
        // Single-tap confirmation waits out the double-tap window, so a double tap only logs and
        // never toggles.
        if (screen.controlsVisible)screen.hideControls();

        else {
            screen.showControls();
            // Drops any pending hide so the panels get a full 3000 ms from this tap, not the rest
            // of an older delay.
            if (screen.hideTask != null)screen.removeCallbacks(screen.hideTask);
            screen.postDelayed(screen.hideTask, 3000);
        }
        return true;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return e1 != null && e2 != null;
    }
}
