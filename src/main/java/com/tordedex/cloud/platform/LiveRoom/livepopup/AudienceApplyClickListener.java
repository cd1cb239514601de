/*
 * Handles an audience member's request for control during a game. A repeat request only shows a
 * notice; otherwise the request goes to the parent screen and its IM controller is reset.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.view.View;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.PlatformHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AudienceApplyClickListener implements View.OnClickListener {

    final GameFullInfoScreen screen;

    AudienceApplyClickListener(GameFullInfoScreen infoScreen) {
        this.screen = infoScreen;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        System.out.println("L.EEEEEEEEEEE 游戏里观众申请控制 m_UserStage = "+ RoomState.user.stage);

        // The button image changes before the stage check, so a repeat click changes it too.
        this.screen.refreshButton.setImageResource(R.drawable.btn_shenqingzhong);
        if( RoomState.user.stage == 2){
            PlatformHelper.showToast("申请已提交过了");
        }else{
            this.screen.parent.onPlayerEvent(RoomState.room.liveState,2);
            this.screen.parent.imController.onReset();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
