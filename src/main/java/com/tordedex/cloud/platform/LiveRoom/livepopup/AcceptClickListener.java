/*
 * Click handler for a popup row's accept button. It cancels the item's pending timeout timer, asks
 * the owning screen to remove the item with code 1, and reports the click to Sensors Data.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AcceptClickListener implements View.OnClickListener {

    final ChoiceAdapter.ItemHolder holder;

    AcceptClickListener( ChoiceAdapter.ItemHolder holder) {
        super();
        this.holder = holder;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        System.out.println("L.EEEEEEEEEEE 接受");
        // Stopping the timers first keeps the scheduled timeout from later calling removeItem
        // again, with code 2, for the same item.
        holder.item.stopTimers();
        holder.adapter.screen.removeItem(1, holder.item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
