/*
 * Attaches the data channel on the client's media sink when run.
 */
package com.briteto.jyengine;

public class StartGameTask implements Runnable {
    public final ClientListener holder;

    public StartGameTask(ClientListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        GameClient.getMediaSink(holder.client).attachDataChannel();
    }
}
