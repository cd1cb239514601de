/*
 * Click handler for a popup row's reject button. It cancels the item's timeout timer so the
 * timeout cannot fire later, removes the item through the screen with code 0, and reports the
 * click to Sensors Data.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RejectClickListener implements View.OnClickListener {

    final  ChoiceAdapter.ItemHolder holder;

    RejectClickListener( ChoiceAdapter.ItemHolder holder) {
        super();
        this.holder = holder;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        System.out.println("L.EEEEEEEEEEE 拒绝");
        holder.item.stopTimers();
        holder.adapter.screen.removeItem(0, holder.item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
