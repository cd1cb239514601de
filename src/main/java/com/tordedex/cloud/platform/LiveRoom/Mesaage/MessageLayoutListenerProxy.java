package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.view.View;

/**
 * 代理Message回调
 */
class MessageLayoutListenerProxy implements MessageLayout.ItemListener {
    final MessageLayout messageLayout;

    /**
     * Forwards clicks to messageLayout.itemListener, read at click time. A listener set later
     * still receives events; with none set, clicks are ignored.
     */
    MessageLayoutListenerProxy(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    @Override
    public void onItemClick(View view, int position, MessageInfo messageInfo) {
        if (messageLayout.itemListener != null) {
            messageLayout.itemListener.onItemClick(view, position, messageInfo);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, MessageInfo messageInfo) {
        if (messageLayout.itemListener != null) {
            messageLayout.itemListener.onItemLongClick(view, position, messageInfo);
        }
    }
}
