/*
 * Forwards a click on a user row to the adapter's selection listener, together with that row's
 * position.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PopupClickListener implements View.OnClickListener {

    final UserAdapter.UserViewHolder valueSource;
    final UserAdapter.UserSelectListener target;

    PopupClickListener(UserAdapter.UserViewHolder holder, UserAdapter.UserSelectListener listener) {
        this.valueSource = holder;
        this.target = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The position is read from the holder at click time, not stored when the listener is
        // built.
        this.target.onItemClick(this.valueSource.getPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
