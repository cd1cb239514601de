/*
 * Passes the engine's callbacks for one game session on to its CustomGameActivity. A stop and an
 * error go straight to the activity, and onEvent maps numeric codes to status texts, to the start
 * of idle monitoring and analytics, or to a one-time restart step. Messages and the starting
 * callback are only logged.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.util.Log;

import com.briteto.jyengine.GameListener;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;

/**
 * Receives the engine's callbacks for one CustomGameActivity session.
 */
class GameEventListener implements GameListener {

    /**
     * The activity this listener was built for; every forwarded call goes to it.
     */
    final CustomGameActivity activity;

    GameEventListener(CustomGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String msg) {
        System.out.println("KKKK--onForwardMsgFromGs:" + msg);
    }

    @Override
    public void onGameStarting() {
        Log.d("CustomGameActivity", "onGameStarting: ");
    }

    @Override
    public void onGameStop() {
        Log.d("CustomGameActivity", "onGameStop: ");
        // How the session ends is left to the activity.
        activity.onGameStop();
    }

    @Override
    public void onError(int code, String msg) {
        Log.d("CustomGameActivity", "startGame onError: " + code + "| " + msg);
        // The code and message are passed on unchanged.
        activity.handleGameError(code, msg);
    }

    @Override
    public void onEvent(int code, String msg) {
        Log.d("CustomGameActivity", "startGame onEvent: " + code + "| " + msg);
        switch (code) {
            // Codes 30002 to 30004 concern the game's save; the first two append the code to the
            // text.
            case 30002:
                // When the message contains "NoSuchKey", code 30002 shows no toast.
                if (!msg.contains("NoSuchKey"))
                    activity.sendGameStatusAsync("该游戏存档获取失败，如有疑问请反馈给客服，代码" + code + "。");
                break;
            case 30003:
                activity.sendGameStatusAsync("该游戏存档修改失败，如有疑问请反馈给客服，代码" + code + "。");
                break;
            case 30004:
                activity.sendGameStatusAsync("该游戏没有新的游戏进度哦，存档未更新。");
                break;
            // 44101 and 54101 each show a fixed status text, one a failure and one a success
            // message.
            case 44101:
                activity.sendGameStatusAsync("服务等级切换失败");
                break;
            case 54101:
                activity.sendGameStatusAsync("修改成功");
                break;
            case 54000:
                // The game has started: idle monitoring, a successful load, LastLoginTime.
                CloudGameManager.getInstance().startIdleMonitor();
                AnalyticsTracker.getInstance().onLoadingResult(true, "");
                AnalyticsTracker.getInstance().profileSet("LastLoginTime",
                        AnalyticsTracker.currentTimestamp());
                break;
            case 53100:
                // Acts once per start: gameStarted is cleared until the next start.
                if (activity.gameStarted) {
                    GameConfig.restartRequested = true;
                    activity.gameStarted = false;
                    // A second 53100 before gameStarted is set again does nothing.
                    activity.startIdleTimeoutThread();
                }
                break;
            // Any other code is only logged above.
            default:
                break;
        }
    }
}
