package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

class GiftHideTask implements Runnable {

    final GiftItem gift;
    final GiftAdapter.GiftViewHolder holder;
    final GiftListener listener;

    GiftHideTask(GiftAdapter.GiftViewHolder holder, GiftListener listener, GiftItem gift) {
        this.holder = holder;
        this.listener = listener;
        this.gift = gift;
    }

    @Override
    public void run() {
        // The holder is asked for holder.getAdapterPosition() when the task runs, not when it was created.
        this.listener.onGiftShown(this.holder.getAdapterPosition(), this.gift);
    }
}
