package com.tordedex.cloud.platform.LiveRoom.livepopup;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, not the UI thread, so checkPlayTime is called off the main thread.
 */
class RefreshTimerTask extends TimerTask {

    final GameFullScreen screen;

    RefreshTimerTask(GameFullScreen fullScreen) {
        this.screen = fullScreen;
    }

    @Override
    public void run() {
        this.screen.checkPlayTime();
    }
}
