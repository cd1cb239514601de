package com.tordedex.cloud.platform.LiveRoom.controller;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftItem;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftListener;

/**
 * Frees a slot (the item itself, as position goes stale once another hide has refreshed the list)
 * once the adapter reports it shown, so addMessage fills it before it reuses a busy slot.
 */
class MessageItemClearListener implements GiftListener {

    final LiveControllerFullScreen screen;

    MessageItemClearListener(LiveControllerFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGiftShown(int position, GiftItem info) {
        info.shown = false;
        info.visible = false;
        screen.messageAdapter.refresh();
    }
}
