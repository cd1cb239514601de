package com.tordedex.cloud.platform.LiveRoom;

import com.tordedex.cloud.platform.LiveRoom.util.LiveRequestManager;

final class ForwardingGameListener implements ResultCallback {
    final LiveRoomActivity activity;
    final ResultCallback next;
    ForwardingGameListener(LiveRoomActivity activity, ResultCallback next) {
        this.activity = activity;
        this.next = next;
    }
    /**
     * Does no work on the calling thread. The takeover and the forwarding to next both run from
     * the posted task.
     */
    @Override
    public void onResult(String command, com.briteto.jyengine.l.a_2 mode) {
        LiveRequestManager.getInstance().post(new GameFullScreenRunnable(this, command, mode));
    }
}
