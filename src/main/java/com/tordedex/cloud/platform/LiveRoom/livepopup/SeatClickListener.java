/*
 * Serves as the click listener SeatViewHolder installs on each cell: it reports the cell's
 * position to the SeatSelectListener, then passes the view to the analytics helper.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SeatClickListener implements View.OnClickListener {
    final SeatAdapter.SeatViewHolder holder;
    final SeatAdapter.SeatSelectListener listener;

    SeatClickListener(SeatAdapter.SeatViewHolder holder, SeatAdapter.SeatSelectListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The position is read when the click happens, so it follows later moves; it is -1 if the
        // cell is being removed.
        this.listener.onItemClick(this.holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
