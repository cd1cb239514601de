/*
 * Runnable that picks the mic icon drawable for AudienceActivity from the shared room liveState
 * and user stage. It only reads RoomState and writes the icon, never the state, and any
 * combination it does not handle leaves the current icon unchanged.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.R;

class UpdateMicIconRunnable implements Runnable {
    final AudienceActivity activity;

    UpdateMicIconRunnable(AudienceActivity activity) {
        this.activity = activity;
    }

    // Update the mic icon in the top bar. The art used depends on the
    // current layout mode and the user's mic state.
    @Override
    public void run() {
        int layoutMode = RoomState.room.liveState;
        // A liveState other than 0 or 1 returns without touching the icon.
        if (layoutMode != 0) {
            if (layoutMode != 1) return;
            int micStatus = RoomState.user.stage;
            // In liveState 1, stage 0 uses the same drawable as stage 0 in liveState 0, and stages
            // 1 to 5 each get their own drawable.
            if (micStatus != 0) {
                switch (micStatus) {
                    case 1:
                        activity.micIcon.setImageResource(R.drawable.btn_shengqingcaokong);
                        return;
                    case 2:
                        activity.micIcon.setImageResource(R.drawable.btn_caokongquanshengqiangzhong);
                        return;
                    case 3:
                        activity.micIcon.setImageResource(R.drawable.btn_xiamai3fen);
                        return;
                    case 4:
                        activity.micIcon.setImageResource(R.drawable.btn_shengqingbeiju);
                        return;
                    case 5:
                        activity.micIcon.setImageResource(R.drawable.btn_guihuancaokongquan);
                        return;
                    // Stages above 5 or below 0 keep the current icon. This includes stage 6,
                    // which ApplyStateRunnable handles by hiding the icon.
                    default:
                        return;
                }
            } else {
                activity.micIcon.setImageResource(R.drawable.btn_sahngmaihudong);
                return;
            }
        } else {
            int micStatus = RoomState.user.stage;
            if (micStatus != 0) {
                // In liveState 0 only stages 0 and 1 change the icon; liveState 0 with stage 3,
                // for example, leaves it unchanged.
                if (micStatus != 1) return;
                activity.micIcon.setImageResource(R.drawable.btn_qingdengdai);
                return;
            } else {
                activity.micIcon.setImageResource(R.drawable.btn_sahngmaihudong);
                return;
            }
        }
    }
}
