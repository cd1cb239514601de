/*
 * Bridges the cloud-game engine's callbacks to GameFullScreen. Messages, game start and game stop
 * are only logged, errors are forwarded to reportError, and onEvent maps event codes to toasts or
 * state changes. Code 54000 starts the idle monitor and records a successful load and the login
 * time in analytics. Code 53100, after a started game, sets the restart flag, clears gameStarted
 * and starts the idle watch.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.util.Log;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.briteto.jyengine.GameListener;

/**
 * Receives the engine's GameListener callbacks.
 */
class GameEventListener implements GameListener {

    final GameFullScreen screen;

    GameEventListener( GameFullScreen screen) {
        super();
      this.screen = screen;
    }

    @Override
    public void onMessage(String msg) {
        System.out.println("KKKK--onForwardMsgFromGs:" + msg);
    }

    @Override
    public void onGameStarting() {

        System.out.println("KKKK--onGameStarting:");

        Log.d("CustomGameActivity", "onGameStarting: ");
    }

    @Override
    public void onGameStop() {
        System.out.println("KKKK--onGameStop:");
    }

    @Override
    public void onError(int code, String msg) {
        System.out.println("KKKK--onError--:code==" + code);
        System.out.println("KKKK--onError--:msg==" + msg);
        Log.d("CustomGameActivity", "startGame onError: "+code+"| "+msg);
        screen.reportError(code, msg);
    }

    @Override
    public void onEvent(int code, String msg) {
        System.out.println("KKKK--onEvent--:code==" + code);
        System.out.println("KKKK--onEvent--:msg==" + msg);
        Log.d("CustomGameActivity", "startGame onEvent: "+code+"| "+msg);
        GameFullScreen screen = this.screen;

        switch (code) {
            case 30002:
                // A 30002 whose message contains NoSuchKey shows no toast; any other 30002 shows
                // the failure toast with the code appended.
                if(!msg.contains("NoSuchKey"))
                screen.showToastAsync(
                        "该游戏存档获取失败，如有疑问请反馈给客服，代码" + code + "。");
                break;
            case 30003:
                screen.showToastAsync(
                        "该游戏存档修改失败，如有疑问请反馈给客服，代码" + code + "。");
                break;
            case 30004:
                screen.showToastAsync("该游戏没有新的游戏进度哦，存档未更新。");
                break;
            case 44101:
                screen.showToastAsync("服务等级切换失败");
                break;
            // These three codes do nothing, not even the default log line.
            case 52000:
            case 53000:
            case 54001:
                break;
            case 54000:
                CloudGameManager.getInstance().startIdleMonitor();
                AnalyticsTracker.getInstance().onLoadingResult(true, "");
                AnalyticsTracker.getInstance().profileSet("LastLoginTime",
                        AnalyticsTracker.currentTimestamp());
                break;
            case 54101:
                screen.showToastAsync("修改成功");
                break;
            case 53100:
                // The gameStarted check makes this run once per started game, because a repeated
                // 53100 finds the flag already false.
                if (screen.gameStarted) {
                    GameConfig.restartRequested = true;
                    screen.gameStarted = false;
                    screen.startIdleWatch();
                }
                break;
            default:
                Log.d("CustomGameActivity", "startGame onEvent default: "+code+"| "+msg);
                break;

        }
    }
}
