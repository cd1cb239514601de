/*
 * Timeout action for an ApplyItem, run on the timer's thread: cancels and clears the owner's timer
 * and task, then, if not yet expired, sets expired and asks the owner's holder to show the timeout
 * hint.
 */
package com.tordedex.cloud.platform.LiveRoom;

import java.util.TimerTask;

final class ChangeTimerTask extends TimerTask {
    private final ApplyItem owner;
    ChangeTimerTask(ApplyItem owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.pollTimer != null) {
            owner.pollTimer.cancel();
            owner.pollTimer = null;
        }
        if (owner.pollTask != null) {
            owner.pollTask.cancel();
            owner.pollTask = null;
        }
        if (!owner.expired) {
            owner.expired = !owner.expired;
            owner.holder.showTimeoutHint();
        }
    }
}
