/*
 * Click handler that makes the owning HouseActivity dispatch its live state, then reports the
 * click to Sensors Data auto-tracking.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActionClickListener implements View.OnClickListener {
    final HouseActivity activity;

    ActionClickListener(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.dispatchLiveState();
        // Reached only after dispatchLiveState returns normally, so a throw there leaves the click
        // untracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
