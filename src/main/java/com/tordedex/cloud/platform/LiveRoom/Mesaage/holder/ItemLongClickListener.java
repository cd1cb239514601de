/*
 * Long-press handler that passes the position and message captured at bind time to the holder's
 * MessageCallback.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage.holder;

import android.view.View;

import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;

class ItemLongClickListener implements View.OnLongClickListener {
    final MessageInfo message;
    final UserMessageViewHolder holder;
    final int position;

    ItemLongClickListener(UserMessageViewHolder holder, int position, MessageInfo message) {
        this.holder = holder;
        this.position = position;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.listener.onMessageLongClick(v, position, message);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
