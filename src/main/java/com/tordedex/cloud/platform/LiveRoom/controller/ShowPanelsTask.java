/*
 * Brings both full-screen panels back fully opaque and visible.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.view.View;

class ShowPanelsTask implements Runnable {

    final LiveControllerFullScreen screen;

    ShowPanelsTask(LiveControllerFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // A finished fade leaves alpha at 0, so without this reset the visible panels would stay
        // transparent.
        screen.topPanel.setAlpha(1);
        screen.bottomPanel.setAlpha(1);
        screen.topPanel.setVisibility(View.VISIBLE);
        screen.bottomPanel.setVisibility(View.VISIBLE);
    }
}
