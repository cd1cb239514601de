/*
 * Reports "SwitchTheGame" through the activity's start callback, then finishes the wrapped
 * activity; NestedSwitchGameRunnable does the same when run from the popup.
 */
package com.tordedex.cloud.platform.CloudGame;

//切换游戏后执行
class SwitchGameRunnable implements Runnable {
    SwitchGameRunnable(CustomGameActivity customGameActivity) {
        activity = customGameActivity;
    }

    @Override
    public void run() {
        activity.callStartCallback("SwitchTheGame");
        activity.activity.finish();
    }

    final CustomGameActivity activity;
}
