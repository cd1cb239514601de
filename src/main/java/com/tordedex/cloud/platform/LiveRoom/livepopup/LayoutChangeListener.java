/*
 * Forwards the new bounds of the watched view to the game screen's updateLayout. The old bounds
 * are ignored, so every callback triggers an update.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

class LayoutChangeListener implements View.OnLayoutChangeListener {

    final GameFullScreen screen;

    LayoutChangeListener(GameFullScreen fullScreen) {
        this.screen = fullScreen;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        System.out.println("onLayoutChange 游戏区域 videoView "+left+","+top+","+right+","+bottom);

        screen.updateLayout(left,top,right,bottom);
    }
}
