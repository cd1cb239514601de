package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SecondActionClickListener implements View.OnClickListener {
    final HouseActivity activity;

    SecondActionClickListener(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Same action as ActionClickListener. The click is tracked after dispatching.
        activity.dispatchLiveState();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
