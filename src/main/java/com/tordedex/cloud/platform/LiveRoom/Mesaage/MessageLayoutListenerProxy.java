/*
 * Passes clicks and long clicks from message rows to the layout's itemListener. The listener is
 * read at each call, so it can be set or replaced at any time. While it is null, clicks are
 * ignored.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.view.View;

/**
 * 代理Message回调
 */
class MessageLayoutListenerProxy implements MessageLayout.MessageCallback {
    final MessageLayout messageLayout;

    MessageLayoutListenerProxy(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    @Override
    public void onMessageClick(View view, int position, MessageInfo messageInfo) {
        if (messageLayout.itemListener != null) {
            messageLayout.itemListener.onMessageClick(view, position, messageInfo);
        }
    }

    @Override
    public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
        if (messageLayout.itemListener != null) {
            messageLayout.itemListener.onMessageLongClick(view, position, messageInfo);
        }
    }
}
