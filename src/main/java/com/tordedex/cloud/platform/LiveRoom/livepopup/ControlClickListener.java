/*
 * Lets the room owner take control back during a game by sending a stream event for the seat that
 * is currently active.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.SeatUser;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ControlClickListener implements View.OnClickListener {

    final GameFullInfoScreen screen;

    ControlClickListener(GameFullInfoScreen infoScreen) {
        this.screen = infoScreen;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        System.out.println("L.EEEEEEEEEEE 游戏里房主要收回控制权");

        // getActiveSeat can return null. In that case no event is sent and only the click is
        // tracked.
        SeatUser seat = this.screen.parent.getActiveSeat();
        if(null!=seat){
            // Passes the seat's userId and userName values, with false and -1 as the remaining
            // arguments.
            this.screen.parent.onStreamEvent("caokong", seat.userId, seat.userName, false, -1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
