/*
 * Wraps another game-start callback: each result is posted as a GameFullScreenRunnable through
 * LiveRequestManager instead of being handled inline, and that runnable opens full screen before
 * handing the result on to next, which may be null.
 */
package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;

final class ForwardingGameListener implements FullScreenManager.ResultCallback {
    final LiveRoomActivity activity;
    final FullScreenManager.ResultCallback next;
    ForwardingGameListener(LiveRoomActivity activity, FullScreenManager.ResultCallback next) {
        this.activity = activity;
        this.next = next;
    }
    @Override
    public void onResult(String command, com.briteto.jyengine.EngineState.GameMode mode) {
        LiveRequestManager.getInstance().post(new GameFullScreenRunnable(this, command, mode));
    }
}
