/*
 * Toggles the window control's panel on confirmed single taps and restarts its 2000 ms auto-hide
 * each time the panel is shown again.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener
{

    final VideoWindowsControl control;

    VideoGestureListener(VideoWindowsControl control) {
        this.control = control;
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
        // Confirmed taps wait out the double-tap window, so a double tap only logs.
        if (control.controlsVisible)control.hideControls();

        else {
            control.showControls();
            // Removing the pending hide first gives the panel a full 2000 ms from this tap.
            if (control.hideTask != null)control.removeCallbacks(control.hideTask);
            control.postDelayed(control.hideTask, 2000);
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
