/*
 * Runnable that GameCallback queues on the LiveRequestManager executor to open a game in a newly
 * built fullscreen view. It replaces the activity's GameFullScreen, switches to fullscreen and
 * starts the game with the callback's name and mode. It then raises the view, re-initialises
 * views, reports player event (1, 5), sends the own mic index over the IM controller and refreshes
 * that seat.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;

class OpenGameRunnable implements Runnable {
    final GameCallback outer;
    final String gameName;
    final com.briteto.jyengine.EngineState.GameMode gameInfo;

    OpenGameRunnable(GameCallback outer, String gameName, com.briteto.jyengine.EngineState.GameMode gameInfo) {
        this.outer = outer;
        this.gameName = gameName;
        this.gameInfo = gameInfo;
    }

    // Re-create the fullscreen game view, start the game in it and
    // send the own mic index
    @Override
    public void run() {
        LiveRoomActivity roomActivity = outer.activity;
        // The old reference is dropped and a new view is built before startGame, so each run
        // starts its game on a new GameFullScreen.
        roomActivity.gameFullScreen = null;
        roomActivity.gameFullScreen = new GameFullScreen(roomActivity);
        outer.activity.switchToFullScreen();
        outer.activity.gameFullScreen.startGame(gameName, gameInfo);
        outer.activity.gameFullScreen.bringToFront();
        outer.activity.initViews();
        outer.activity.onPlayerEvent(1, 5);
        // The index is sent as a decimal string, so a selfMicIndex of 2 sends "2".
        outer.activity.imController.sendMessage(30012, 257, "" + outer.activity.selfMicIndex);
        HouseActivity host = outer.activity;
        host.refreshSelectedSeat(host.selfMicIndex);
    }
}
