/*
 * Result callback that ignores both arguments, resends the own mic index over the IM controller
 * and refreshes the seat at that index.
 */
package com.tordedex.cloud.platform.LiveRoom;

// Sends the own mic index again when a result arrives.
class RefreshCallback implements FullScreenManager.ResultCallback {
    final HouseActivity activity;

    RefreshCallback(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s, com.briteto.jyengine.EngineState.GameMode gameInfo) {
        // A selfMicIndex of 4 is sent as the string "4", with the same 30012 and 257 values that
        // OpenGameRunnable uses.
        activity.imController.sendMessage(30012, 257, "" + activity.selfMicIndex);
        HouseActivity host = activity;
        host.refreshSelectedSeat(host.selfMicIndex);
    }
}
