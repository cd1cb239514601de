package com.tordedex.cloud.platform.LiveRoom;

class RequestRunnable implements Runnable {
    final HouseActivity activity;

    RequestRunnable(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.out.println("HHHHH_基类请求");
        // The room level is sent as a decimal string. Config.roomInfo must already be set.
        activity.requestSender.send("" + Config.roomInfo.level);
    }
}
