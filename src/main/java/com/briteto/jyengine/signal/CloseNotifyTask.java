/*
 * Runs on the worker pool after OkHttp reports a close: moves the client to CLOSED and calls
 * onClosed once, doing nothing if disconnect already set CLOSED.
 */
package com.briteto.jyengine.signal;

public class CloseNotifyTask implements Runnable {
    public final WebSocketClient.ChannelListener listener;

    public CloseNotifyTask(WebSocketClient.ChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.state != WebSocketClient.ConnectionState.CLOSED) {
            listener.owner.state = WebSocketClient.ConnectionState.CLOSED;
            listener.owner.listener.onClosed();
        }
    }
}
