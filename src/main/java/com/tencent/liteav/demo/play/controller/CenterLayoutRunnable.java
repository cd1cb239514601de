/*
 * Sets tipView's left margin so the view is centred on position, then clamps that margin to the
 * screen's pixel width, so tipView must already have a width and RelativeLayout params when this
 * runs.
 */
package com.tencent.liteav.demo.play.controller;

import android.widget.RelativeLayout;

// Centers the tip view horizontally on the given position, kept inside the screen.
class CenterLayoutRunnable
implements Runnable {
    final TCControllerFullScreen fullScreen;
    final int position;

    CenterLayoutRunnable(TCControllerFullScreen fullScreen, int position) {
        this.fullScreen = fullScreen;
        this.position = position;
    }

    @Override
    public void run() {
        int width = this.fullScreen.tipView.getWidth();
        // For example, position 300 with width 80 gives 260, and position 20 gives -20, which
        // becomes 0. On a 1080-wide screen, position 1060 gives 1020, and because 1020 + 80 > 1080
        // it becomes 1000.
        int leftMargin = this.position - width / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.fullScreen.tipView.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        if (leftMargin < 0) {
            layoutParams.leftMargin = 0;
        }
        int screenWidth = this.fullScreen.getResources().getDisplayMetrics().widthPixels;
        if (screenWidth < leftMargin + width) {
            layoutParams.leftMargin = screenWidth - width;
        }
        this.fullScreen.tipView.setLayoutParams(layoutParams);
    }
}
