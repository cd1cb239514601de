/*
 * Rebuilds the signalling connection. run closes and clears any current SignalClient, then sleeps
 * 30 s. Only if the client's state is still STAT_GAME_CONNECTED does it create a new SignalClient
 * on the same signal listener and connect it.
 */
package com.briteto.jyengine;

import app.common.util.log.AppLogger;

import com.briteto.jyengine.signal.SignalClient;

public class ReconnectTask implements Runnable {
    public final GameClient engine;

    public ReconnectTask(GameClient engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (GameClient.getSignalClient(engine) != null) {
            GameClient.getSignalClient(engine).close();
            GameClient.setSignalClient(engine, (SignalClient) null);
        }

        AppLogger.debug("reConnectMS after 30 second");
        try {
            Thread.sleep(30000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // GameStopTask sets STAT_GAME_STOP, so a stop during the wait ends this task without a
        // reconnect.
        if (engine.state == GameClient.GameState.STAT_GAME_CONNECTED) {
            GameClient.setSignalClient(engine,new SignalClient(GameClient.getSignalListener(engine)));
            GameClient.getSignalClient(engine).connect();
        }
    }

}
