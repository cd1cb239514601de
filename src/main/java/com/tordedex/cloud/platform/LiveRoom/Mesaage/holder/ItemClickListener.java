/*
 * Click handler that forwards a tap to the holder's MessageCallback with the position and message
 * captured at bind time, then reports the click to the Sensors Data tracker.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ItemClickListener implements View.OnClickListener {
    final MessageInfo message;
    final UserMessageViewHolder holder;
    /**
     * Fixed when the listener is built; a later move of the row does not update it.
     */
    final int position;

    ItemClickListener(UserMessageViewHolder holder, int position, MessageInfo message) {
        this.holder = holder;
        this.position = position;
        this.message = message;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // holder.listener must be non-null; UserMessageViewHolder only installs this listener when
        // it is.
        holder.listener.onMessageClick(v, position, message);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
