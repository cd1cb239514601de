package com.tordedex.cloud.platform.LiveRoom;

// Posts an OpenGameRunnable for each result, which rebuilds the
// fullscreen game view and starts the game.
class GameCallback implements FullScreenManager.ResultCallback {
    final HouseActivity activity;

    GameCallback(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s, com.briteto.jyengine.EngineState.GameMode gameInfo) {
        // Work goes to LiveRequestManager's executor, so onResult returns before the game view is
        // rebuilt.
        com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager
                .getExecutor()
                .execute(new OpenGameRunnable(this, s, gameInfo));
    }
}
