/*
 * Forwards one text frame to the callback only while the client is CONNECTED; text that arrives in
 * any other state is discarded.
 */
package com.briteto.jyengine.signal;

public class MessageNotifyTask implements Runnable {
    public final WebSocketClient.ChannelListener listener;
    public final String data;

    public MessageNotifyTask(WebSocketClient.ChannelListener listener, String data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        if (listener.owner.state == WebSocketClient.ConnectionState.CONNECTED) {
            listener.owner.listener.onMessage(this.data);
        }
    }
}
