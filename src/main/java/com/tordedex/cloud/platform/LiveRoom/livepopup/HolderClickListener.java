/*
 * Serves as the click listener IconViewHolder installs on each row: it reports the row's position
 * to the IconSelectListener, then passes the view to the analytics helper.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class HolderClickListener implements View.OnClickListener {
    final IconAdapter.IconViewHolder holder;
    final IconAdapter.IconSelectListener listener;

    HolderClickListener(IconAdapter.IconViewHolder holder, IconAdapter.IconSelectListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The position is read at click time, not bind time, so it follows later moves; during a
        // removal it can be RecyclerView.NO_POSITION (-1).
        this.listener.onItemClick(this.holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
