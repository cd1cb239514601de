/*
 * Timer task for AudienceActivity that ends a close-mic period in the same way HideTimerTask ends
 * forbidden speech. If the shared closeMic flag is set, it is cleared, the seconds are reset to 0,
 * and the countdown timer and task are cancelled and nulled.
 */
package com.tordedex.cloud.platform.LiveRoom;

import java.util.TimerTask;

class ResetTimerTask extends TimerTask {
    final AudienceActivity activity;

    ResetTimerTask(AudienceActivity activity) {
        this.activity = activity;
    }

    // Clear the close-mic flag and stop its countdown
    @Override
    public void run() {
        UserInfo.UserFlags flags = RoomState.user.flags;
        if (flags.closeMic == true) {
            flags.closeMic = false;
            activity.closeMicrophoneSeconds = 0;
            // The null checks let this run even when the timer or task has already been dropped.
            if (activity.closeMicTimer != null) {
                activity.closeMicTimer.cancel();
                activity.closeMicTimer = null;
            }
            if (activity.closeMicTask != null) {
                activity.closeMicTask.cancel();
                activity.closeMicTask = null;
            }
        }
    }
}
