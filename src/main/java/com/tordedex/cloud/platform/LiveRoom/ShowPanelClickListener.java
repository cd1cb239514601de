/*
 * Clicking the bound view calls the audience activity's onMicButtonClick, then reports the click
 * to analytics auto-tracking.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ShowPanelClickListener implements View.OnClickListener {
    private final AudienceActivity activity;
    ShowPanelClickListener(AudienceActivity activity) {
        this.activity = activity;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onMicButtonClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
