/*
 * Performs the switch into full-screen play: builds a fresh GameFullScreen on the activity, starts
 * the game with the command in text and the mode in listener, brings it forward, and sets
 * full-screen state and orientation 2.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;

/**
 * 接管会话后打开全屏游戏
 */
final class GameFullScreenRunnable implements Runnable {
    private final ForwardingGameListener holder;
    private final String text;
    private final com.briteto.jyengine.EngineState.GameMode listener;
    GameFullScreenRunnable(ForwardingGameListener holder, String text, com.briteto.jyengine.EngineState.GameMode listener) {
        this.holder = holder;
        this.text = text;
        this.listener = listener;
    }
    @Override
    public void run() {
        System.out.println("KKKKK_接管会话");
        LiveRoomActivity activity = holder.activity;
        FullScreenManager.ResultCallback next = holder.next;
        activity.gameFullScreen = null;
        activity.gameFullScreen = new GameFullScreen(activity);
        activity.switchToFullScreen();
        // The new view must exist before startGame is called on it.
        activity.gameFullScreen.startGame(text, listener);
        activity.gameFullScreen.bringToFront();
        activity.setFullScreenState(true);
        activity.setOrientation(2);
        // 转发给原始监听器（如果有）
        if (next != null) {
            next.onResult(text, listener);
        }
    }
}
