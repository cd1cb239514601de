/*
 * Chat send callback that forwards each message typed in the chat layout to the live room
 * activity's sendChatMessage.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.ChatLayoutUI;

class ChatInputListener implements ChatLayoutUI.ChatSendCallback {
    final LiveRoomActivity activity;

    ChatInputListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String content) {
        activity.sendChatMessage(content);
    }
}
