/*
 * Runs as a posted task holding a width and height from its caller. It resizes whichever surface
 * exists, copies that size to the game frame, then gives the engine the frame's window position
 * with that size and refreshes the virtual handle layer.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.util.Log;
import android.view.View;

import com.briteto.jyengine.GameController;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

/**
 * Sizes the game surface (full screen, or the design size scaled) and the game frame to match,
 * then reports the frame's position and size to the engine and to GameConfig.viewportRect.
 */
class LayoutUpdater implements Runnable {

    final CustomGameActivity activity;
    final int width;
    final int height;

    LayoutUpdater(CustomGameActivity activity, int w, int h) {
        this.activity = activity;
        this.width = w;
        this.height = h;
    }

    @Override
    public void run() {
        try {
            // The SurfaceView is preferred; jySurface is used only when surfaceView is null, and
            // if both are null the outer catch logs the failure.
            View surface = activity.surfaceView != null ? activity.surfaceView : activity.jySurface;
            if (GameConfig.fullScreenMode == 1) {
                surface.getLayoutParams().height = ScreenMetrics.screenHeight;
                surface.getLayoutParams().width = ScreenMetrics.screenWidth;
            } else {
                // For example, a 1280x720 design size at scale 1.5 becomes 1920x1080.
                surface.getLayoutParams().height = (int) ((float) activity.designHeight * ScreenMetrics.scale);
                surface.getLayoutParams().width = (int) ((float) activity.designWidth * ScreenMetrics.scale);
            }
            // The frame takes the surface's size so the engine's render rect covers exactly the
            // sized surface.
            activity.gameFrame.getLayoutParams().width = surface.getLayoutParams().width;
            activity.gameFrame.getLayoutParams().height = surface.getLayoutParams().height;

            int[] outLocation = new int[]{0, 0};
            // Read before requestLayout, so the position comes from the last finished layout.
            activity.gameFrame.getLocationInWindow(outLocation);
            GameConfig.viewportRect[0] = outLocation[0];
            GameConfig.viewportRect[1] = outLocation[1];
            // The size saved here is the constructor's width and height, not the computed layout
            // size handed to the engine below.
            GameConfig.viewportRect[2] = this.width;
            GameConfig.viewportRect[3] = this.height;
            Log.d("CustomGameActivity", "outLocation::" + outLocation[0] + "|" + outLocation[1]);
            GameController.getInstance().setRenderRect(outLocation[0], outLocation[1],
                    activity.gameFrame.getLayoutParams().width, activity.gameFrame.getLayoutParams().height);
            activity.gameFrame.requestLayout();

            try {
                if (activity.virtualHandle != null && activity.virtualHandle.handleLayer != null) {
                    activity.virtualHandle.handleLayer.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
