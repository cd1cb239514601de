/*
 * Click handler shared by the pull-up and close buttons: when the adapter's activity is set it
 * calls refreshSeats, and it always logs and reports the click to analytics auto-tracking.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 上拉按钮 OnClickListener
 */
final class PullUpClickListener implements View.OnClickListener {
    private final ApplyListAdapter.ApplyViewHolder holder;
    PullUpClickListener(ApplyListAdapter.ApplyViewHolder holder) {
        this.holder = holder;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        System.out.println("L.EEEEEEEEEEE 上拉");
        if (holder.adapter.activity != null) {
            holder.adapter.activity.refreshSeats();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
