/*
 * When an audience member's game starts, announces it to the room: sends message 30012/257
 * carrying the member's own mic index, marks that seat selected, then sends a text saying this
 * user got control.
 */
package com.tordedex.cloud.platform.LiveRoom;

final class AudienceGameStartListener implements FullScreenManager.ResultCallback {
    private final AudienceActivity activity;
    AudienceGameStartListener(AudienceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(String command, com.briteto.jyengine.EngineState.GameMode mode) {
        System.out.println("KKKKK---房客开始游戏");
        activity.imController.sendMessage(30012, 257, "" + activity.selfMicIndex);
        activity.refreshSelectedSeat(activity.selfMicIndex);
        activity.imController.sendText(10002, 256, RoomState.user.userName + " 获得了操控权");
    }
}
