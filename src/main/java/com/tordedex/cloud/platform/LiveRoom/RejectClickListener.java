/*
 * Click handler for an applicant's reject button: calls recycleSeat on the adapter's activity with
 * code 0 and the holder's currently bound item, then logs and reports the click. The activity must
 * be set, since it is used without a check.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 拒绝按钮 OnClickListener
 */
final class RejectClickListener implements View.OnClickListener {
    private final ApplyListAdapter.ApplyViewHolder holder;
    RejectClickListener(ApplyListAdapter.ApplyViewHolder holder) {
        this.holder = holder;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        System.out.println("L.EEEEEEEEEEE 拒绝");
        HouseActivity act = holder.adapter.activity;
        act.recycleSeat(0, holder.item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
