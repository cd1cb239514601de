package com.tordedex.cloud.platform.CloudGame;

/**
 * Waits 2 s off the UI thread, then runs the activity's idle-timeout step (loading layer closed,
 * tip and virtual handle shown) and starts the play-time check.
 */
class DelayedStartThread extends Thread {

    final CustomGameActivity activity;

    DelayedStartThread(CustomGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            sleep(2000);
            activity.onIdleTimeout();
            CloudGameManager.getInstance().startPlayTimeCheck(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
