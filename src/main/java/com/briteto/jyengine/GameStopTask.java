/*
 * Shuts down a game session in a fixed order: optional quit report, timers, media detach, optional
 * stop message, a 500 ms pause, closing the signal and media clients, a further waitMillis pause,
 * then the stop state and the listener callback. It blocks its thread for at least 500 ms plus
 * waitMillis.
 */
package com.briteto.jyengine;

import app.common.util.log.AppLogger;

import com.briteto.jyengine.report.ReportSender;

public class GameStopTask implements Runnable {
    public final GameClient engine;
    public final boolean reportQuit;
    public final String reason;
    public final int waitMillis;

    public GameStopTask(GameClient engine, boolean reportQuit, String reason, int waitMillis) {
        this.engine = engine;
        this.reportQuit = reportQuit;
        this.reason = reason;
        this.waitMillis = waitMillis;
    }

    @Override
    public void run() {
        AppLogger.debug("_stop()");

        if (reportQuit){

            // 上报退出信息
            AppLogger.debug("上报BS停止游戏");
            ReportSender.sendReport("game_quit", reason, "", null);

        }

        if(engine.heartbeatTimer!=null){
            engine.heartbeatTimer.cancel();
            // The heartbeat timer is set to null after it is cancelled, while timer is only
            // cancelled.
            engine.heartbeatTimer=null;
        }

        if(engine.timer!=null){
            engine.timer.cancel();
        }

        if (GameClient.getMediaSink(engine) != null) {
            GameClient.getMediaSink(engine).detach();
        }

        // sendPlayStop is sent before the 500 ms pause, so it comes before close() on the signal
        // client.
        if(reportQuit && GameClient.getSignalClient(engine) != null){
            GameClient.getSignalClient(engine).sendPlayStop();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged, and shutdown continues.
            AppLogger.debug("sleep 500");
        }

        if (GameClient.getSignalClient(engine) != null) {
            GameClient.getSignalClient(engine).close();
        }
        if (GameClient.getMediaSink(engine) != null) {
            GameClient.getMediaSink(engine).close();
        }

        try {
            Thread.sleep(waitMillis);
        } catch (InterruptedException e) {
            AppLogger.error("sleep fail");
        }

        // The state changes only after both clients are closed and the wait has ended, and the
        // listener is told last.
        engine.state = GameClient.GameState.STAT_GAME_STOP;
        GameListener listener = engine.gameCallback;
        if (listener != null) {
            listener.onGameStop();
        }
    }
}
