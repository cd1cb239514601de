/*
 * Holds one applicant's row state in the apply list plus an optional one-shot timeout timer:
 * startTimers creates the timer and its ChangeTimerTask only when none exists, and cancelTimers
 * stops and clears both so a later start begins fresh.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ApplyItem {
    public MessageInfo message;
    ApplyListAdapter.ApplyViewHolder holder;
    public String name = "";
    public String id = "";
    public boolean online = true;
    public boolean expired = false;
    public boolean selected = false;

    Timer pollTimer = null;
    TimerTask pollTask = null;

    public void setHolder(ApplyListAdapter.ApplyViewHolder holder) {
        this.holder = holder;
    }


    public void cancelTimers() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    public void startTimers() {
        if (pollTimer != null) return;

        System.out.println("L.EEEEEEEEEEE 定时器 = " + expired);
        pollTimer = new Timer();
        pollTask = new ChangeTimerTask(this);
        // The first run comes after 60 s; ChangeTimerTask cancels the timer on that run, so the 10
        // s period never repeats.
        pollTimer.schedule(pollTask, 60000, 10000);// 启动timer时间间隔
    }
}
