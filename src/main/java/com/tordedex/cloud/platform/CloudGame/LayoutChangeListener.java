package com.tordedex.cloud.platform.CloudGame;

import android.view.View;

/**
 * Forwards the game surface's new bounds to updateSurfaceSize. The old bounds are ignored.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

    final CustomGameActivity activity;

    LayoutChangeListener(CustomGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        System.out.println("onLayoutChange 游戏区域 videoView " + left + "," + top + "," + right + "," + bottom);
        activity.updateSurfaceSize(left, top, right, bottom);
    }
}
