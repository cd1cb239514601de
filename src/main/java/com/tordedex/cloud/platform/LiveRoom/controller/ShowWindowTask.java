/*
 * Restores the window control panel to full opacity and visibility, undoing HideWindowTask's fade
 * that left alpha at 0.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.view.View;

class ShowWindowTask implements Runnable {


    final VideoWindowsControl control;

    ShowWindowTask(VideoWindowsControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.controlPanel.setAlpha(1);
        control.controlPanel.setVisibility(View.VISIBLE);
    }
}
