/*
 * Timer task that moves each firing onto the UI thread through PlatformHelper's activity, where a
 * CountdownTick updates the countdown views.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.PlatformHelper;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimeOutLayer layer;

    CountdownTask(TimeOutLayer timeOutLayer) {
        this.layer = timeOutLayer;
    }

    @Override
    public void run() {
        PlatformHelper.activity.runOnUiThread(new CountdownTick(this));
    }
}
