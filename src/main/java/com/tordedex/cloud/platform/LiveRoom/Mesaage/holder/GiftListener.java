package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

/**
 * GiftHideTask calls this with holder.getAdapterPosition() and the gift it was built with.
 */
public interface GiftListener {
    void onGiftShown(int position, GiftItem msg);
}
