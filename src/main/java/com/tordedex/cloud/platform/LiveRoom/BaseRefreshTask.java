/*
 * Runnable that, when run, makes the held live room activity leave its room by calling exitRoom.
 */
package com.tordedex.cloud.platform.LiveRoom;

class BaseRefreshTask implements Runnable {
    final LiveRoomActivity activity;

    BaseRefreshTask(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.exitRoom();

    }
}
