/*
 * Inserts a child view into the screen's frame layout, with the child's own layout params, either
 * at a given index or at the end.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

class AddViewRunnable implements Runnable {

    final GameFullScreen screen;
    final int index;
    final View view;

    AddViewRunnable(GameFullScreen fullScreen, int position, View child) {
        this.screen = fullScreen;
        this.index = position;
        this.view = child;
    }

    @Override
    public void run() {
        // Failures such as an index past the child count, or a view that already has a parent, are
        // printed and otherwise ignored.
        try {
            // 99 appends the view at the end
            if (this.index == 99) {
                this.screen.frameLayout.addView(this.view, this.view.getLayoutParams());
            } else {
                this.screen.frameLayout.addView(this.view, this.index, this.view.getLayoutParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
