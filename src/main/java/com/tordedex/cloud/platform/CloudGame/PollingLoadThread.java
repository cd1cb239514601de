/*
 * Runs on its own thread once a game is starting and waits for other code to set
 * GameConfig.pendingLogin. It clears that flag itself first, so a value set earlier does not end
 * the wait. While the flag stays false, it files an error report for the room and user and asks
 * the game manager to quit.
 */
package com.tordedex.cloud.platform.CloudGame;

import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;

class PollingLoadThread extends Thread {

    final String roomId;
    final String userId;

    PollingLoadThread(String room, String user) {
        this.roomId = room;
        this.userId = user;
    }

    @Override
    public void run() {

        GameConfig.gameStarting = true;
        GameConfig.pendingLogin = false;
        // Polls until the flag is set; every 1000 polls reports and requests a stop
        int count = 0;
        while (!GameConfig.pendingLogin) {
            try {
                Thread.sleep(60L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // At 60 ms per sleep, 1000 polls is about 60 seconds. Because count then resets, the
            // report and quit request repeat about once a minute for as long as the flag stays
            // false.
            if (++count == 1000) {
                AnalyticsTracker.getInstance().extra = this.roomId;
                ServerApi api = new ServerApi();
                api.logError(AnalyticsTracker.getInstance().extra, this.userId, "sj");
                CloudGameManager.getInstance().quitGame();
                count = 0;
            }
        }
    }
}
