/*
 * Data for one popup choice (title, content, message) plus its timeout timer. startTimers
 * schedules a RefreshTask whose first run comes after 30 seconds, and stopTimers cancels and
 * clears both the timer and the task.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import java.util.Timer;
import java.util.TimerTask;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

public class PopupItem {

    public String title;

    public String content;

    public MessageInfo message;

    Timer refreshTimer = null;

    TimerTask refreshTask = null;

    public int position;

    ChoiceAdapter.ItemHolder holder;



    public void stopTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    public void setHolder(ChoiceAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    public void startTimers() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTask = new RefreshTask(this);
            // A 10-second period is set, but RefreshTask cancels the timer on its first run, so
            // the timeout fires once, at 30 seconds.
            refreshTimer.schedule(refreshTask, 1000 * 30L, 1000 * 10L);
        }
    }
}
