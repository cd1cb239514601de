/*
 * Timer task for AudienceActivity that ends a forbidden-speech period. If the shared user flag is
 * still set, it clears the flag, zeroes the remaining seconds, and cancels and drops both the
 * countdown timer and its task.
 */
package com.tordedex.cloud.platform.LiveRoom;

import java.util.TimerTask;

class HideTimerTask extends TimerTask {
    final AudienceActivity activity;

    HideTimerTask(AudienceActivity activity) {
        this.activity = activity;
    }

    // Clear the forbidden-speech flag and stop its countdown
    @Override
    public void run() {
        UserInfo.UserFlags flags = RoomState.user.flags;
        // When the flag is already false, nothing else is reset, so the seconds, timer and task
        // are left as they are.
        if (flags.forbiddenSpeech == true) {
            flags.forbiddenSpeech = false;
            activity.forbiddenSpeechSeconds = 0;
            if (activity.forbiddenSpeechTimer != null) {
                activity.forbiddenSpeechTimer.cancel();
                activity.forbiddenSpeechTimer = null;
            }
            if (activity.forbiddenSpeechTask != null) {
                activity.forbiddenSpeechTask.cancel();
                activity.forbiddenSpeechTask = null;
            }
        }
    }
}
