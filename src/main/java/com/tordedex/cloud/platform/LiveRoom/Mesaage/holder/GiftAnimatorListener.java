package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;

/**
 * When a gift banner has slid in, its hide task runs after the banner has stood for a while; the
 * task frees the slot (GiftListener.onGiftShown).
 */
class GiftAnimatorListener extends AnimatorListenerAdapter {

    /**
     * How long a banner stays after its enter animation, in ms.
     */
    static final long SHOW_TIME = 3000L;

    final GiftAdapter.GiftViewHolder holder;

    GiftAnimatorListener(GiftAdapter.GiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (holder.hideTask != null) {
            LiveRequestManager.getInstance().getHandler().postDelayed(holder.hideTask, SHOW_TIME);
        }
    }
}
