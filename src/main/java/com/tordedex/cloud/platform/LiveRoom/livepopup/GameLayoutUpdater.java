/*
 * Sizes the game's render view and its frame after a layout change, then tells the engine where to
 * draw. It chooses surfaceView or jySurfaceView from the engine's useSurfaceView answer. That view
 * is sized either to the full screen metrics or to the design size times the screen scale, and the
 * frame is made to match. Finally, the frame's window position and the given width and height go
 * into GameConfig.viewportRect, and a render rectangle is sent to the engine.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.util.Log;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

class GameLayoutUpdater implements Runnable {

    final GameFullScreen screen;
    final int width;
    final int height;

    GameLayoutUpdater(GameFullScreen fullScreen, int w, int h) {
        this.screen = fullScreen;
        this.width = w;
        this.height = h;
    }

    @Override
    public void run() {
        try {
            if (com.briteto.jyengine.GameController.getInstance().useSurfaceView()) {
                app.common.util.log.AppLogger.warn("onLayoutChange SCREEN_WIDTH: " + this.screen.designWidth + "-->" + screen.retryLimit);
                // Both branches copy retryLimit into initialState before resizing.
                this.screen.initialState = screen.retryLimit;
                // Mode 1 fills the whole screen; any other value scales the design size. For
                // example, a 1280 by 720 design at scale 0.75 gives 960 by 540, with the casts
                // cutting off any fraction.
                if (GameConfig.fullScreenMode == 1) {
                    this.screen.surfaceView.getLayoutParams().height = ScreenMetrics.screenHeight;
                    this.screen.surfaceView.getLayoutParams().width = ScreenMetrics.screenWidth;
                } else {
                    this.screen.surfaceView.getLayoutParams().height = (int)((float) this.screen.designHeight * ScreenMetrics.scale);
                    this.screen.surfaceView.getLayoutParams().width = (int)((float) this.screen.designWidth * ScreenMetrics.scale);
                }

                // The frame copies the view's size, so both cover the same rectangle.
                this.screen.gameFrameLayout.getLayoutParams().width = this.screen.surfaceView.getLayoutParams().width;
                this.screen.gameFrameLayout.getLayoutParams().height = this.screen.surfaceView.getLayoutParams().height;
            } else {
                app.common.util.log.AppLogger.warn("onLayoutChange orientation: " + this.screen.initialState + "-->" + screen.retryLimit);
                this.screen.initialState = screen.retryLimit;
                if (GameConfig.fullScreenMode == 1) {
                    this.screen.jySurfaceView.getLayoutParams().height = ScreenMetrics.screenHeight;
                    this.screen.jySurfaceView.getLayoutParams().width = ScreenMetrics.screenWidth;
                } else {
                    this.screen.jySurfaceView.getLayoutParams().height = (int)((float) this.screen.designHeight * ScreenMetrics.scale);
                    this.screen.jySurfaceView.getLayoutParams().width = (int)((float) this.screen.designWidth * ScreenMetrics.scale);
                }

                this.screen.gameFrameLayout.getLayoutParams().width = this.screen.jySurfaceView.getLayoutParams().width;
                this.screen.gameFrameLayout.getLayoutParams().height = this.screen.jySurfaceView.getLayoutParams().height;
            }

            // viewportRect gets the frame's window position together with this runnable's width
            // and height, whereas setRenderRect below uses the frame's params size.
            int[] outLocation = new int[]{0, 0};
            this.screen.gameFrameLayout.getLocationInWindow(outLocation);
            GameConfig.viewportRect[0] = outLocation[0];
            GameConfig.viewportRect[1] = outLocation[1];
            GameConfig.viewportRect[2] = this.width;
            GameConfig.viewportRect[3] = this.height;
            Log.d("CustomGameActivity", "outLocation::" + outLocation[0] + "|" + outLocation[1]);
            com.briteto.jyengine.GameController.getInstance().setRenderRect(outLocation[0], outLocation[1], this.screen.gameFrameLayout.getLayoutParams().width, this.screen.gameFrameLayout.getLayoutParams().height);
            // The params were edited in place rather than set again, so requestLayout is what
            // makes the new sizes take effect.
            this.screen.gameFrameLayout.requestLayout();

            // The handle refresh has its own catch, so a failure there is printed after the render
            // rectangle has already been sent.
            try {
                if (this.screen.virtualHandleLayer != null && this.screen.virtualHandleLayer.handleLayer != null) {
                    this.screen.virtualHandleLayer.handleLayer.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
