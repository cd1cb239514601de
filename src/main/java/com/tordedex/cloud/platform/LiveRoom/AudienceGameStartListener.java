package com.tordedex.cloud.platform.LiveRoom;

final class AudienceGameStartListener implements ResultCallback {
    private final AudienceActivity activity;
    AudienceGameStartListener(AudienceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(String command, com.briteto.jyengine.l.a_2 mode) {
        System.out.println("KKKKK---房客开始游戏");
        // Sends its own mic index as text, refreshes that seat locally, then tells the room who
        // has control.
        activity.imController.sendCommand(30012, 257, "" + activity.selfMicIndex);
        activity.refreshSelectedSeat(activity.selfMicIndex);
        activity.imController.sendNotice(10002, 256, RoomState.CurrentUser.nickName + " 获得了操控权");
    }
}
