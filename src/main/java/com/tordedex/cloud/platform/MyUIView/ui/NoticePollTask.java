/*
 * Timer task of SwitchingPopLayer that polls for a switch notice. When one arrives, it releases
 * the popup, refreshes the game view for notice types 1 and 3, and shows the response's
 * Description.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.utils.JavaHelper;

import java.util.TimerTask;

import org.json.JSONObject;

class NoticePollTask extends TimerTask {
    final SwitchingPopLayer layer;
    NoticePollTask(SwitchingPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        // Leaving the game cancels the layer's timer and task, but this run still polls once.
        if(!GameConfig.inGame) {
            this.layer.timer.cancel();
            this.layer.timerTask.cancel();
        }

        String response = JavaHelper.getSwitchStageBackAction2();
        if(!response.equals("")) {
            try {
                JSONObject json = new JSONObject(response);
                String noticeType = json.getJSONObject("Data").getString("NoticeType");
                // The release comes before the type check, so any notice that parses closes the
                // popup; a missing Data or NoticeType throws first and leaves the popup open.
                this.layer.release();
                if(noticeType.equals("1") || noticeType.equals("3")) {
                    CloudGameManager.getInstance().refreshGameView();
                }

                PlatformHelper.showMessage(json.getString("Description"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
