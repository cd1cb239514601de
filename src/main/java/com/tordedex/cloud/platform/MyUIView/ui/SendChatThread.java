/*
 * Thread that sends the chat input text to the server with sendRoomChats. It passes the session
 * gameId and the frameCount and lastTouchTime values that SpeakSendListener stores just before
 * starting it, and it reads the text only when it runs.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.network.ServerApi;

class SendChatThread extends Thread {
    final SpeakSendListener sendListener;

    SendChatThread(SpeakSendListener speakSendListener) {
        this.sendListener = speakSendListener;
    }

    @Override
    public void run() {
        new ServerApi().sendRoomChats(GameConfig.session.gameId, GameConfig.frameCount, this.sendListener.layer.input.getText().toString(), GameConfig.lastTouchTime);
    }
}
