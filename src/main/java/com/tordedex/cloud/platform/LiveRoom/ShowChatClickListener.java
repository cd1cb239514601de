/*
 * On click, checks the shared user's forbiddenSpeech flag. A banned user's notice text is passed
 * to runInBackground and the chat stays hidden; otherwise the chat layout is shown. The click is
 * reported to analytics either way.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ShowChatClickListener implements View.OnClickListener {
    private final AudienceActivity activity;
    ShowChatClickListener(AudienceActivity activity) {
        this.activity = activity;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (RoomState.user.flags.forbiddenSpeech) {
            activity.runInBackground("您已被禁言，请稍后再试");
        } else {
            activity.chatLayout.setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
