/*
 * Forwards a seat row click to the adapter's SeatClickListener with the holder's layout position
 * taken at click time. It then logs that position under the adapter's tag and reports the click to
 * analytics auto-tracking.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class SeatItemClickListener implements View.OnClickListener {
    final SeatListAdapter.SeatViewHolder holder;
    final SeatListAdapter.SeatClickListener listener;

    SeatItemClickListener(SeatListAdapter.SeatViewHolder holder, SeatListAdapter.SeatClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        listener.onSeatClick(holder.getLayoutPosition());
        Log.i(SeatListAdapter.TAG, "onClick: getLayoutPosition==" + holder.getLayoutPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
