package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.content.Context;

/**
 * The host's message handler: it joins the room channel as the host, and seats a user the same way
 * the guest handler does.
 */
public class MessageController extends HostMessageHandler {

    public MessageController(Context context, MessageCallback callback, MessageLayout messageLayout) {
        super(context, callback, messageLayout, true);
    }
}
