package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;
import com.tordedex.cloud.platform.R;

class ApplyStateRunnable implements Runnable {
    final HouseActivity activity;
    final int mode;
    final int status;

    ApplyStateRunnable(HouseActivity activity, int mode, int status) {
        this.activity = activity;
        this.mode = mode;
        this.status = status;
    }

    // Store the new room mode and mic status, then update the mic icon.
    // In mode 1 with status 6 the icon is hidden, the top layout is shown
    // and the title shows the name of the seat user in control.
    @Override
    public void run() {
        RoomState.room.liveState = mode;
        RoomState.user.stage = status;

        // This reads back the values just stored, so mode and status alone decide the icon below.
        int roomIdx = RoomState.room.liveState;
        if (roomIdx == 0) {
            // In mode 0 the status is stored, but it does not change the art.
            activity.micIcon.setImageResource(R.drawable.btn_kaishiyouxi);
        } else {
            if (roomIdx != 1) return;

            int micStatus = RoomState.user.stage;
            if (micStatus == 6) {
                activity.micIcon.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.VISIBLE);
                // Every seat with control is visited. If several have it, the last one's name
                // stays in the title.
                for (SeatUser seatUser : activity.seatItems) {
                    if (seatUser.control) {
                        activity.titleText.setText(seatUser.userName);
                    }
                }
            } else if (micStatus == 5) {
                // Status 5 swaps the art. Statuses other than 5 and 6 leave the icon unchanged.
                activity.micIcon.setImageResource(R.drawable.btn_zhnegzaiyyouxizhong);
            }
        }
    }
}
