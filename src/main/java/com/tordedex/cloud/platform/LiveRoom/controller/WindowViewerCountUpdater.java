/*
 * Writes a viewer count into the window control's count text; setViewerCount posts it to reach the
 * UI thread.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

class WindowViewerCountUpdater implements Runnable {


    final VideoWindowsControl control;
    final int count;

    WindowViewerCountUpdater(VideoWindowsControl control, int count) {
        this.control = control;
        this.count = count;
    }

    @Override
    public void run() {
        control.viewerCountView.setText("" + count);
    }
}
