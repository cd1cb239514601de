/*
 * Chat send button callback. A click with non-empty input reads roomId and maxChatId from
 * JavaHelper.getRoomDataBackAction2 into GameConfig.frameCount and lastTouchTime. It then starts a
 * SendChatThread that reads those values, clears SpeakButton.clicked and removes the chat layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.utils.JavaHelper;

import org.json.JSONException;
import org.json.JSONObject;

//发送聊天内容
class SpeakSendListener implements MyButton.TouchCallback {
    final SpeakLayer layer;

    SpeakSendListener(SpeakLayer speakLayer) {
        this.layer = speakLayer;
    }

    @Override
    public void onPress() {
    }

    @Override
    public void onMove(float f, float f2) {
    }

    @Override
    public void onClick() {
        // Empty input does nothing and leaves the layer open.
        if (!this.layer.input.getText().toString().equals("")) {
            System.out.println("text::" + this.layer.input.getText().toString());
            try {
                JSONObject jSONObject = new JSONObject(JavaHelper.getRoomDataBackAction2());
                GameConfig.frameCount = jSONObject.getInt("roomId");
                GameConfig.lastTouchTime = Long.valueOf(jSONObject.getString("maxChatId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new SendChatThread(this).start();
            SpeakButton.clicked = false;
            this.layer.removeSelf();
        }
    }
}
