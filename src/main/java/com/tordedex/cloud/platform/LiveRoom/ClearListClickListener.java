/*
 * Click handler that marks the last application item offline, sets HouseActivity's pending-seats
 * flag and redraws the request list with every item.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ClearListClickListener implements View.OnClickListener {
    final HouseActivity activity;

    ClearListClickListener(HouseActivity activity) {
        this.activity = activity;
    }

    // Mark the last item as not online and show the whole list again.
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The loop visits every item but changes only the final one. With three items, only index
        // 2 is set offline, and an empty list changes nothing.
        for (int i = 0; i < activity.seatList.size(); i++) {
            ApplyItem item = activity.seatList.get(i);
            if (i == activity.seatList.size() - 1) {
                item.online = false;
            }
        }
        // Set before refreshRequests. ResetListRunnable clears this flag again and shows only the
        // first item.
        activity.hasPendingSeats = true;
        activity.refreshRequests(activity.seatList);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
