/*
 * Moves the client to ERROR and reports the message through onFailure; a second error while
 * already in ERROR is dropped, so the callback sees one per entry into ERROR.
 */
package com.briteto.jyengine.signal;

public class ErrorNotifyTask implements Runnable {
    public final WebSocketClient client;
    public final String message;

    public ErrorNotifyTask(WebSocketClient webSocketClient, String msg) {
        this.client = webSocketClient;
        this.message = msg;
    }

    @Override
    public void run() {
        if (client.state != WebSocketClient.ConnectionState.ERROR) {
            client.state = WebSocketClient.ConnectionState.ERROR;
            client.listener.onFailure(this.message);
        }
    }
}
