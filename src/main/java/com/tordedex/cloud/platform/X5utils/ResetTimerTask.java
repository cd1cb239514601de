/*
 * Timer task that clears the activity's back-press count and cancels and drops both the exit timer
 * and its task, so the next back press starts counting from zero.
 */
package com.tordedex.cloud.platform.X5utils;

import java.util.TimerTask;

class ResetTimerTask extends TimerTask {
    final BrowserActivity activity;
    ResetTimerTask(BrowserActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void run() {
        this.activity.backPressCount = 0;
        if (this.activity.exitTimer != null) {
            this.activity.exitTimer.cancel();
            this.activity.exitTimer = null;
        }
        if (this.activity.exitTask != null) {
            this.activity.exitTask.cancel();
            this.activity.exitTask = null;
        }
    }
}
