/*
 * When run, logs and sends one room heartbeat through the activity's roomHeartRequest, using the
 * current room id as a string.
 */
package com.tordedex.cloud.platform.LiveRoom;

/**
 * 基类请求
 */
final class BaseRequestRunnable implements Runnable {
    private final LiveRoomActivity activity;
    BaseRequestRunnable(LiveRoomActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        System.out.println("HHHHH_基类请求");
        activity.roomHeartRequest.sendRoomHeart(RoomState.room.roomId + "");
    }
}
