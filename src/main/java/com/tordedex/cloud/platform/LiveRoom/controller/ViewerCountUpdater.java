/*
 * Writes a viewer count to the full-screen view's count text; setViewerCount posts it so it runs
 * on the UI thread.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

class ViewerCountUpdater implements Runnable {


    final LiveControllerFullScreen screen;
    final int count;

    ViewerCountUpdater(LiveControllerFullScreen screen, int count) {
        this.screen = screen;
        this.count = count;
    }

    @Override
    public void run() {
        screen.viewerCountView.setText("" + count);
    }
}
