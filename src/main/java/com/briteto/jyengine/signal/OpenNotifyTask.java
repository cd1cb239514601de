/*
 * Moves the client to CONNECTED and calls onOpen once; a client already CLOSED by disconnect stays
 * closed, while one in NEW or ERROR becomes CONNECTED.
 */
package com.briteto.jyengine.signal;

public class OpenNotifyTask implements Runnable {
    public final WebSocketClient.ChannelListener listener;

    public OpenNotifyTask(WebSocketClient.ChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.state == WebSocketClient.ConnectionState.CLOSED) return;
        if (listener.owner.state != WebSocketClient.ConnectionState.CONNECTED) {
            listener.owner.state = WebSocketClient.ConnectionState.CONNECTED;
            listener.owner.listener.onOpen();
        }
    }
}
