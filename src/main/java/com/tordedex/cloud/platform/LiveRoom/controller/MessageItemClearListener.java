package com.tordedex.cloud.platform.LiveRoom.controller;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftItem;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftListener;

/**
 * Frees a slot once the adapter reports it shown, so addMessage fills it before it reuses a busy
 * slot. position must be 0 or 1.
 */
class MessageItemClearListener implements GiftListener {

    final LiveControllerFullScreen screen;

    MessageItemClearListener(LiveControllerFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGiftShown(int position, GiftItem info) {
        screen.messages.get(position).shown = false;
        screen.messages.get(position).visible = false;
        screen.messageAdapter.refresh();
    }
}
