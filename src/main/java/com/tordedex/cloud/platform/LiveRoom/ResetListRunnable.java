/*
 * Runnable that collapses HouseActivity's request list to its first item and clears the
 * pending-seats flag, undoing what ClearListClickListener shows.
 */
package com.tordedex.cloud.platform.LiveRoom;

import java.util.ArrayList;
import java.util.List;

class ResetListRunnable implements Runnable {
    final HouseActivity activity;

    ResetListRunnable(HouseActivity activity) {
        this.activity = activity;
    }

    // Show only the first item of the list
    @Override
    public void run() {
        activity.hasPendingSeats = false;
        List<ApplyItem> newList = new ArrayList<>();
        // An empty seatList gives an empty display list. seatList itself is never modified; only
        // the new list is passed to refreshRequests.
        if (!activity.seatList.isEmpty()) {
            newList.add(activity.seatList.get(0));
        }
        activity.refreshRequests(newList);
    }
}
