/*
 * Click listener that opens the owning live room activity's volume popup and then reports the
 * click to the Sensors analytics auto-track helper.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActivityClickListener implements View.OnClickListener {
    final LiveRoomActivity activity;

    ActivityClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        activity.showVolumePopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
