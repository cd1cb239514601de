package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftItem;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftListener;

final class SeatResetCallback implements GiftListener {
    private final LiveRoomActivity activity;
    SeatResetCallback(LiveRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * giftItem is the slot itself (position goes stale once another hide has refreshed the list).
     * Both flags are cleared before the adapter refresh so the redraw sees the slot as free.
     */
    @Override
    public void onGiftShown(int position, GiftItem giftItem) {
        // 释放该位置
        giftItem.visible = false;
        giftItem.shown = false;
        activity.giftAdapter.notifyDataSetChanged();
    }
}
