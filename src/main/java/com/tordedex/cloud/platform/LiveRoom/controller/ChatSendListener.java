/*
 * Forwards text sent from the chat input layout to the activity set on the full-screen view.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.ChatLayoutUI;

class ChatSendListener implements ChatLayoutUI.ChatSendCallback {


    final LiveControllerFullScreen screen;

    ChatSendListener(LiveControllerFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSend(String msg) {
        // Needs setFather to have run first.
        screen.callback.sendChatMessage(msg);
    }

}
