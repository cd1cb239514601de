/*
 * Thread that waits two seconds, then starts the screen's update timer and shows the idle timeout;
 * an interrupt during the wait skips both calls.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

class StartDelayThread extends Thread{

    final GameFullScreen screen;

    StartDelayThread( final GameFullScreen screen) {
        super();
      this.screen = screen;
    }

    @Override
    public void run() {
        try {
            sleep(2000);
            screen.startUpdateTimer();
            screen.showIdleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
