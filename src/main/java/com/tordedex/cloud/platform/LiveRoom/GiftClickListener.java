/*
 * Click handler that opens HouseActivity's live-over popup with the key "NowLiveGift", then
 * reports the click to Sensors Data auto-tracking.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class GiftClickListener implements View.OnClickListener {
    final HouseActivity activity;

    GiftClickListener(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.showLiveOverPopup("NowLiveGift");
        // Reached only if showLiveOverPopup returns without throwing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
