/*
 * Receives the result of the gaming heartbeat report sent from StateTimerTask and only logs the
 * reply or the failure.
 */
package com.briteto.jyengine;

import app.common.util.log.AppLogger;
import com.briteto.jyengine.report.ReportCallback;

public class HeartbeatCallback implements ReportCallback {
    public HeartbeatCallback(GameClient.StateTimerTask task) {
    }

    @Override
    public void onResult(String data, int isOk, String url) {
        AppLogger.info("心跳连接回复: " + data);
    }

    @Override
    public void onError(Exception t) {
        AppLogger.error("心跳连接失败");
    }
}
