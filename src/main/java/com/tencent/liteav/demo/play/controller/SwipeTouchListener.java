/*
 * Treats one touch as a swipe test: it saves the down position, and at the up event it compares
 * the displacement along operation.direction with a fifth of operation.circleBgSize. A long enough
 * swipe in the right direction hides operationMask and calls the callback, and anything else is
 * ignored.
 */
package com.tencent.liteav.demo.play.controller;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener
implements View.OnTouchListener {
    final TCControllerVideoOperation operation;
    /**
     * These hold the position of the last ACTION_DOWN and are read at ACTION_UP; both start at 0.
     */
    float startX;
    float startY;

    SwipeTouchListener(TCControllerVideoOperation operation) {
        this.operation = operation;
        this.startX = 0.0f;
        this.startY = 0.0f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Actions other than down and up, such as moves, are ignored.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                // With circleBgSize 250 the threshold is 50 px, so under "right" a down at x 100
                // and an up at x 170 (a difference of 70) passes. Screen y grows downward, so
                // "top" needs a negative y difference and "down" a positive one. While
                // circleBgSize is still 0, any nonzero movement in the direction passes, and a
                // direction other than these four never closes the mask.
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                System.out.println("LKKKKKKKKKKK end posX = " + x + " posY = " + y);
                System.out.println("LKKKKKKKKKKK cha = " + (x - this.startX));
                // A swipe longer than a fifth of the circle background in the expected direction closes the mask.
                if (this.operation.direction.equals("right") && x - this.startX > this.operation.circleBgSize / 5.0f) {
                    this.operation.operationMask.setVisibility(View.GONE);
                    if (this.operation.callback != null) {
                        this.operation.callback.onComplete();
                    }
                } else if (this.operation.direction.equals("left") && x - this.startX < -this.operation.circleBgSize / 5.0f) {
                    this.operation.operationMask.setVisibility(View.GONE);
                    if (this.operation.callback != null) {
                        this.operation.callback.onComplete();
                    }
                } else if (this.operation.direction.equals("top") && y - this.startY < -this.operation.circleBgSize / 5.0f) {
                    this.operation.operationMask.setVisibility(View.GONE);
                    if (this.operation.callback != null) {
                        this.operation.callback.onComplete();
                    }
                } else if (this.operation.direction.equals("down") && y - this.startY > this.operation.circleBgSize / 5.0f) {
                    this.operation.operationMask.setVisibility(View.GONE);
                    if (this.operation.callback != null) {
                        this.operation.callback.onComplete();
                    }
                }
            }
        } else {
            this.startX = motionEvent.getX();
            this.startY = motionEvent.getY();
            System.out.println("LKKKKKKKKKKK start posX = " + this.startX + " posY = " + this.startY);
        }
        // Returning true consumes every event, including the down, which Android needs in order to
        // keep sending the rest of the gesture to this listener.
        return true;
    }
}
