/*
 * Result callback with the same body as RefreshCallback: it ignores both arguments, resends the
 * own mic index as a decimal string and refreshes the seat at that index.
 */
package com.tordedex.cloud.platform.LiveRoom;

class ReloadCallback implements FullScreenManager.ResultCallback {
    final HouseActivity activity;

    ReloadCallback(HouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s, com.briteto.jyengine.EngineState.GameMode gameInfo) {
        activity.imController.sendMessage(30012, 257, "" + activity.selfMicIndex);
        HouseActivity host = activity;
        host.refreshSelectedSeat(host.selfMicIndex);
    }
}
