package com.tordedex.cloud.platform.LiveRoom;

class RequestRunnable implements Runnable {
    final HouseActivity activity;

    RequestRunnable(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.out.println("HHHHH_基类请求");
        // The room id is sent as a decimal string. RoomState.room must already be set.
        activity.roomHeartRequest.sendRoomHeart("" + RoomState.room.roomId);
    }
}
