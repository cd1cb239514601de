/*
 * Shows the live room activity's chat layout on every click, with no speech-ban check, then
 * reports the click to analytics auto-tracking.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击显示聊天的 OnClickListener
 */
final class RevealOnClickListener implements View.OnClickListener {
    private final LiveRoomActivity activity;
    RevealOnClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.chatLayout.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
