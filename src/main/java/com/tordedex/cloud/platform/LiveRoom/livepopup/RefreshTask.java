/*
 * Timer task for a PopupItem's timeout. On its first run it cancels and clears the item's timer
 * and task, then reports the timeout to the item's bound holder, on the timer's thread.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import java.util.TimerTask;

class RefreshTask extends TimerTask{

    final  PopupItem item;

    RefreshTask( PopupItem item) {
        super();
        this.item = item;
    }

    @Override
    public void run() {
        if (item.refreshTimer != null) {
            item.refreshTimer.cancel();
            item.refreshTimer = null;
        }

        if (item.refreshTask != null) {
            item.refreshTask.cancel();
            item.refreshTask = null;
        }

        item.holder.onTimeout(item);
    }
}
