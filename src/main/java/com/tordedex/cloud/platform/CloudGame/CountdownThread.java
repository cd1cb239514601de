/*
 * Counts GameConfig.countdownSeconds down by one each second on its own thread until it reaches
 * zero or GameConfig.inGame turns true; if the game still has not started by then, it cancels the
 * queue through the callback's manager.
 */
package com.tordedex.cloud.platform.CloudGame;

class CountdownThread extends Thread {
    final QueueCallback queueCallback;

    CountdownThread(QueueCallback queueCallback) {
        super();
        this.queueCallback = queueCallback;
    }

    @Override
    public void run() {
        while (GameConfig.countdownSeconds > 0 && !GameConfig.inGame) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            GameConfig.countdownSeconds--;
        }
        if (!GameConfig.inGame) {
            queueCallback.outer.cancelQueue();
        }
    }
}
