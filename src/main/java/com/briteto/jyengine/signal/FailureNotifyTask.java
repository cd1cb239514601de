/*
 * Does the same as the error task for an OkHttp failure, passing the throwable's message, which
 * can be null, to onFailure; nothing happens if the client is already in ERROR.
 */
package com.briteto.jyengine.signal;

public class FailureNotifyTask implements Runnable {
    public final WebSocketClient.ChannelListener listener;
    public final Throwable t;

    public FailureNotifyTask(WebSocketClient.ChannelListener listener, Throwable t) {
        this.listener = listener;
        this.t = t;
    }

    @Override
    public void run() {
        if (listener.owner.state != WebSocketClient.ConnectionState.ERROR) {
            listener.owner.state = WebSocketClient.ConnectionState.ERROR;
            listener.owner.listener.onFailure(this.t.getMessage());
        }
    }
}
