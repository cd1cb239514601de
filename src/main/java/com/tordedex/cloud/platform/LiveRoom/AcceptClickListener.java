/*
 * Click handler for an applicant's accept button: calls recycleSeat on the adapter's activity with
 * code 1 and the item the holder currently shows, then logs and reports the click to analytics
 * auto-tracking.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 接受按钮 OnClickListener
 */
final class AcceptClickListener implements View.OnClickListener {
    private final ApplyListAdapter.ApplyViewHolder holder;
    AcceptClickListener(ApplyListAdapter.ApplyViewHolder holder) {
        this.holder = holder;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The activity must be set, since it is used here without a check.
        HouseActivity act = holder.adapter.activity;
        act.recycleSeat(1, holder.item);
        System.out.println("L.EEEEEEEEEEE 接受");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
