/*
 * Runnable that logs a marker and sends one room heartbeat for the current room id through the
 * activity's heartbeat requester.
 */
package com.tordedex.cloud.platform.LiveRoom;

class BaseRequestTask implements Runnable {
    final LiveRoomActivity activityBase;

    BaseRequestTask(LiveRoomActivity activityBase) {
        this.activityBase = activityBase;
    }

    @Override
    public void run() {
        System.out.println("HHHHH_基类请求");
        this.activityBase.roomHeartRequest.sendRoomHeart(RoomState.room.roomId + "");
    }
}
