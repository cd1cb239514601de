/*
 * Starts the media side of a game once the WebRTC factory exists. run marks the client
 * STAT_GAME_SIGNIN, calls onGameStarting, then checks for EngineState's peerConnectionFactory
 * every 100 ms, up to 100 times (about 10 s).
 */
package com.briteto.jyengine;

import com.briteto.jyengine.rtc.RtcClient;

public class SigninTask implements Runnable {
    public final ClientListener holder;

    public SigninTask(ClientListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.client.state = GameClient.GameState.STAT_GAME_SIGNIN;
        GameListener listener = holder.client.gameCallback;
        if (listener != null) {
            listener.onGameStarting();
        }
        for (int i = 0; i < 100; i ++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (EngineState.getInstance().peerConnectionFactory != null) {
                // On success, a new RtcClient built from the client's stats becomes mediaSink and
                // the start request is sent.
                holder.client.mediaSink = new RtcClient(GameClient.getStats(holder.client));
                GameClient.getSignalClient(holder.client).sendStartGame();
                return;
            }
            // This check comes after the factory test, so the 100th poll still counts before the
            // error is raised with delay 49000.
            if (i >= 99) {
                holder.client.handleErrorWithDelay(49000, "游戏界面未能正常初始化", 0);
                break;
            }
        }
    }
}
