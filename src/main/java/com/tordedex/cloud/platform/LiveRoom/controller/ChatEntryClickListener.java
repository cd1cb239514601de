/*
 * Opens the full-screen view's chat input when the entry text is tapped, then reports the click to
 * the analytics helper.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChatEntryClickListener implements View.OnClickListener {

    final LiveControllerFullScreen screen;

    ChatEntryClickListener(LiveControllerFullScreen screen) {
        this.screen = screen;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        screen.chatLayout.setVisibility(View.VISIBLE);
        // Tracking runs after the layout change, once per click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
