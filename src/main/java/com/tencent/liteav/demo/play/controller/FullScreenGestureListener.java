/*
 * Turns touch gestures on the full-screen controller into its actions by reading and writing that
 * controller's fields directly. A press resets the gesture helper with the controller width and
 * the current seek-bar progress, so that later scrolls are measured from that starting point.
 * Scrolls are then passed to the helper together with the height of the volume/brightness panel.
 * While the controller is locked, a press is still consumed but double taps and scrolls are
 * refused, and single taps toggle the controls either way.
 */
package com.tencent.liteav.demo.play.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FullScreenGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TCControllerFullScreen controller;

    FullScreenGestureListener(TCControllerFullScreen controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (controller.isLocked) {
            return true;
        }

        if (controller.gestureHelper != null) {
            controller.gestureHelper.reset(controller.getWidth(), controller.seekBar.getProgress());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (controller.isLocked) {
            return false;
        }

        controller.togglePlayState();
        controller.show();
        if (controller.hideRunnable != null) {
            controller.removeCallbacks(controller.hideRunnable);
            // Restarts the five-second auto-hide countdown so the controls stay visible after the
            // double tap.
            controller.postDelayed(controller.hideRunnable, 5000L);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downMotionEvent, MotionEvent moveMotionEvent, float distanceX, float distanceY) {
        if (controller.isLocked) {
            return false;
        }
        // The down event can be absent for a scroll, and the helper needs both events to measure
        // the drag.
        if (downMotionEvent == null || moveMotionEvent == null) {
            return false;
        }

        if (controller.gestureHelper != null && controller.volumeBrightnessLayout != null) {
            controller.gestureHelper.handleScroll(controller.volumeBrightnessLayout.getHeight(), downMotionEvent, moveMotionEvent, distanceX, distanceY);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        controller.toggle();
        return true;
    }
}
