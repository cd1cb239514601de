/*
 * Turns signalling-server callbacks into GameClient state changes, events and tasks. Sign-in, game
 * start and the remote SDP are handed to SigninTask, StartGameTask and FrameRenderTask on the
 * client's mainExecutor. Remote ICE candidates go straight to the client's RtcClient. Game error
 * codes are mapped to event codes or to errors, and several of them only count in one session
 * state (SIGNIN for start failures, CONNECTED for exits); in any other state they are only
 * reported. The callbacks read and change client.state directly, without taking the client's lock.
 */
package com.briteto.jyengine;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import app.common.util.log.AppLogger;
import com.briteto.jyengine.report.ReportSender;
import com.briteto.jyengine.signal.SignalCallback;

public class ClientListener implements SignalCallback {
    /**
     * GameClient creates this listener in a field initializer; the callbacks read and change its
     * public fields.
     */
    public final GameClient client;

    public ClientListener(GameClient client) {
        this.client = client;
    }

    @Override
    public void onGamePaused() {
    }

    @Override
    public void onGameStop() {
        // Stops with sendExit false; stopInternal ignores the call when the session is already
        // NULL, STOPING or STOP.
        client.stopGame2("game stop", false);
    }

    /**
     * GS 发送游戏启动成功
     */
    @Override
    public void onGameStarted() {
        // A start notice only counts right after sign-in, so duplicate or late notices in any
        // other state are dropped.
        if (client.state != GameClient.GameState.STAT_GAME_SIGNIN) {
            return;
        }
        AppLogger.info("游戏已启动,开始建联");
        // START arms the 40-tick stream timeout in StateTimerTask, and StatsListener.onConnected
        // needs START before it marks the session CONNECTED.
        client.state = GameClient.GameState.STAT_GAME_START;
        client.notifyEvent(54000, "游戏已启动");
        client.mainExecutor.execute(new StartGameTask(this));
    }

    @Override
    public void onSessionTaken() {
        AppLogger.info("游戏被接管");
        // TAKENOVER is set first, but stopInternal does not treat TAKENOVER as stopped, so it
        // moves the state on to STOPING.
        client.state = GameClient.GameState.STAT_GAME_TAKENOVER;
        client.notifyEvent(54002, "游戏被接管");
        client.stopGameWithFlag("游戏被接管", 0, false);
    }

    @Override
    public void onSignedIn() {
        AppLogger.info("onSignInToMS: " + client.state);
        // Any state other than INIT means sign-in already happened, so this is a reconnect of the
        // signalling channel: it is only announced, and SigninTask is not run again.
        if (client.state != GameClient.GameState.STAT_GAME_INIT) {
            AppLogger.info("game already start ,just reconnect MS");
            client.notifyEvent(52000, "MS重连登录成功");
            return;
        }
        client.notifyEvent(52000, "MS登录成功| " + EngineState.getInstance().getDeviceInfo());
        client.mainExecutor.execute(new SigninTask(this));
    }

    @Override
    public void onConnected() {
        AppLogger.info("onConnectedToMS: ");
    }

    @Override
    public void onClosed() {
        AppLogger.info("ms onChannelClose");
    }

    @Override
    public void onSdp(SessionDescription sdp) {
        AppLogger.info("onRemoteDescription answer: ");
        // The remote answer is applied by FrameRenderTask on mainExecutor, not on the signalling
        // callback thread.
        client.mainExecutor.execute(new FrameRenderTask(this, sdp));
    }//onRemoteDescription

    @Override
    public void onCandidate(IceCandidate candidate) {
        // Candidates that arrive before mediaSink exists are dropped, not buffered.
        if (client.mediaSink != null){
            client.mediaSink.enqueue(candidate);
        }
    }


    @Override
    public void onSignalError(String errorDesc) {
        ReportSender.sendReport("game_event", "MS重连|" + client.state + "|" + errorDesc, "", null);
        // triggerHeartbeat only starts a ReconnectTask thread while CONNECTED; in other states the
        // error is just reported and logged.
        client.triggerHeartbeat();
        AppLogger.info("ms onChannelError: " + errorDesc);
    }

    @Override
    public void onGameError(int code, String msg) {
        // Maps game-server codes either to event codes for notifyEvent or to errors through
        // handleErrorWithDelay; for example, 302 becomes event 30002 carrying the server's msg.
        switch (code) {
            case 1500: {
                client.notifyEvent(54101, "视频修改成功");
                break;
            }
            case 1501: {
                client.notifyEvent(44101, "视频修改失败");
                break;
            }
            case 301: {
                client.notifyEvent(30001, msg);
                break;
            }
            case 302: {
                client.notifyEvent(30002, msg);
                break;
            }
            case 303: {
                client.notifyEvent(30003, msg);
                break;
            }
            case 304: {
                client.notifyEvent(30004, msg);
                break;
            }
            // These codes pass through unchanged as event codes, with the server's message.
            case 54003:
            case 44102:
            case 44103:
            case 44104:
            case 44105:
            case 44106:
            case 44107:
            case 54102:
            case 54104:
            case 54105:
            case 54106:
            case 54107: {
                client.notifyEvent(code, msg);
                break;
            }
            case 54103: {
                // HANG_UP is set first and stopInternal then moves it on to STOPING; the hang-up
                // event goes out only after the stop is queued.
                client.state = GameClient.GameState.STAT_GAME_HANG_UP;
                client.stopGameWithFlag("HangUp:" + code + "| " + msg, 0, false);
                client.notifyEvent(54103, msg);
                break;
            }
            case 511: {
                //首先判断用户是不是正常提出,启动成功
                if (client.state == GameClient.GameState.STAT_GAME_CONNECTED) {
                    // An in-game exit while connected: if the engine is still running, only an
                    // event is sent and the user may restart; otherwise the session stops with
                    // sendExit true.
                    if (EngineState.getInstance().isRunning) {
                        client.notifyEvent(54001, "游戏内退出 | 允许用户重启游戏");
                    } else {
                        client.notifyEvent(54001, "游戏内退出 | 直接退出游戏");
                        client.stopGameWithFlag("游戏内退出", 0, true);
                    }
                } else {
                    // An exit in any other state is unexpected and is only reported.
                    ReportSender.sendReport("game_event", "意外|游戏退出|" + client.state + "|" + code + " | " + msg, "", null);
                }

                break;
            }
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 508:
            case 509: {

                // Start failures only count while waiting for the game to start. The error uses
                // code 44000 with a 3000 ms delay before the stop, and its message carries the
                // server code but not msg.
                if (client.state == GameClient.GameState.STAT_GAME_SIGNIN) {//开始启动游戏
                    client.handleErrorWithDelay(44000, code + " | 启动游戏失败: GS " , 3000);
                } else {
                    ReportSender.sendReport("game_event", "意外|启动游戏失败|" + client.state + "|" + code + " | " + msg, "", null);
                }
                break;
            }
            case 510: {
                // Only an event is sent; the session keeps running.
                client.notifyEvent(41002, code + " | ERR_GAME_NOT_START");
                break;
            }
            case 512: {
                //首先判断用户是不是正常提出,启动成功
                if (client.state == GameClient.GameState.STAT_GAME_CONNECTED) {
                    // A configuration change while connected ends the session with no delay.
                    client.handleErrorWithDelay(44002, "游戏配置被修改", 0);
                } else {
                    ReportSender.sendReport("game_event", "意外|游戏配置被修改|" + client.state + "|" + code + " | " + msg, "", null);
                }

                break;
            }
            case 513: {
                //首先判断用户是不是正常提出,启动成功
                if (client.state == GameClient.GameState.STAT_GAME_CONNECTED) {
                    client.handleErrorWithDelay(44001, "BS强制退出游戏", 0);
                } else {
                    ReportSender.sendReport("game_event", "意外|BS强制退出游戏|" + client.state + "|" + code + " | " + msg, "", null);
                }
                break;
            }
            default: {
                //未识别的GS事件
                AppLogger.warn(" SignalClient onEvent other " + code + "| " + msg);
                ReportSender.sendReport("game_event", "未识别的GS事件码|" + code + "| " + msg, "", null);
                break;
            }

        }
    }

    @Override
    public void onForward(String data) {
        // The forwarded payload goes to the game callback as a raw string, unparsed.
        client.gameCallback.onMessage(data);
    }
}
