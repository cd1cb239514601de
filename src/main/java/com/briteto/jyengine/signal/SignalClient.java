/*
 * Runs the signalling session with the game server over a WebSocket and turns its JSON messages
 * into SignalCallback events. connect() posts a task to the worker pool, and that task builds a
 * WebSocketClient for the server URL held in EngineState; when the channel opens, the client moves
 * to CONNECTED and sends a sign-in. Each incoming message is parsed into a ConfigData whose
 * setters are reused as generic slots: the message id goes into userName, the reply code into
 * status and the reply text into channelToken. onMessage then dispatches on that id. A sign-in
 * acknowledgment moves the state to SIGNIN and starts a 30-second Timer. Outgoing messages carry
 * from = extraInfo and to = gameName, and close() stops the timer before a pool task disconnects
 * and clears the callback.
 */
package com.briteto.jyengine.signal;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import app.common.util.log.AppLogger;
import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.util.ThreadPools;
import com.tordedex.cloud.platform.CloudGame.GameConfig;

/**
 * Implements ChannelCallback so the WebSocketClient created in connectServer reports open,
 * message, close and failure back to this object.
 */
public class SignalClient implements com.briteto.jyengine.signal.WebSocketClient.ChannelCallback {

    /**
     * closeClient sets this to null, so most dispatch branches check it before calling and stop
     * reporting once the client is closed.
     */
    public SignalCallback callback;
    /**
     * connectServer replaces this on every connect. It stays null until the first connect task
     * runs, and the send methods call sendMessage on it directly.
     */
    public WebSocketClient client;
    /**
     * connect, close, sign-in and error reports are posted here, so that work runs on a pool
     * thread instead of the caller's or the socket's thread.
     */
    public final ThreadPoolExecutor executor = ThreadPools.getWorkerPool();

    //心跳定时器
    public Timer heartbeatTimer;

    /**
     * parseMessage writes this from the integer "flow" field of each forward message.
     */
    public int flow;
    /**
     * The lifecycle stage. connect() and close() read it as a guard, and onMessage and onFailure
     * check it to drop traffic after closing.
     */
    public SignalState state;
    /** When the last ping went out; its ping_ack gives the round trip the overlay shows. */
    private volatile long pingSentAt;

    /**
     * ThreadNameTask is queued before the fields are set. The initial NEW state is what lets the
     * first connect() call through.
     */
    public SignalClient(SignalCallback callback) {
        executor.execute(new ThreadNameTask(this));
        this.callback = callback;
        this.state = SignalState.NEW;
    }

    /**
     * NEW is set at construction and at the start of connectServer. CONNECTED is set on open,
     * SIGNIN on a sign-in acknowledgment, CLOSING by close() and CLOSED by closeClient. DISCONNECT
     * and ERROR are set only through setState here, and connect() accepts them as states to
     * reconnect from.
     */
    public enum SignalState {
        NEW,
        CONNECTED,
        SIGNIN,
        DISCONNECT,
        CLOSING,
        CLOSED,
        ERROR
    }

    // static accessors used by the task classes
    public static void runCloseClient(SignalClient signalClient) {
        signalClient.closeClient();
    }

    public static void runConnectServer(SignalClient signalClient) {
        signalClient.connectServer();
    }

    public static WebSocketClient getClient(SignalClient signalClient) {
        return signalClient.client;
    }

    public static SignalState getState(SignalClient signalClient) {
        return signalClient.state;
    }

    public static void runSendPing(SignalClient signalClient) {
        signalClient.sendPing();
    }

    public static void runSendPingV1(SignalClient signalClient) {
        signalClient.sendPingV1();
    }

    public static SignalCallback getCallback(SignalClient signalClient) {
        return signalClient.callback;
    }

    public static void runReportError(SignalClient signalClient, String msg) {
        signalClient.reportError(msg);
    }

    /**
     * Returns the state it was given, so a task can assign and test it in one expression.
     */
    public static SignalState setState(SignalClient signalClient, SignalState state) {
        signalClient.state = state;
        return state;
    }

    /**
     * Repeat calls do nothing once the state is CLOSING or CLOSED. The timer is cancelled at once,
     * on the caller's thread, so no further heartbeat ticks fire while the disconnect waits in the
     * pool.
     */
    public void close() {
        if ((state == SignalState.CLOSING) || (state == SignalState.CLOSED)) {
            return;
        }
        AppLogger.info("SignalClient Closing");
        state = SignalState.CLOSING;
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        // The socket teardown and the clearing of the callback happen later, in closeClient, when
        // SignalCloseTask runs.
        executor.execute(new SignalCloseTask(this));
    }

    /**
     * A new connection is started only from NEW, DISCONNECT or ERROR. A call made while CONNECTED,
     * SIGNIN, CLOSING or CLOSED returns without effect.
     */
    public void connect() {
        if ((state != SignalState.NEW) && (state != SignalState.DISCONNECT) && (state != SignalState.ERROR)) {
            return;
        }
        executor.execute(new SignalStartTask(this));
    }

    /**
     * Once the callback is cleared and the state is CLOSED, later onOpen and onClosed events are
     * not passed on, and onMessage and onFailure drop theirs.
     */
    private void closeClient() {
        if (client != null) {
            client.disconnect(true);
        }
        callback = null;
        state = SignalState.CLOSED;
    }


    /**
     * The URL is read at connect time, so a reconnect uses whatever gameServerUrl holds then. The
     * state is reset to NEW because this also runs after DISCONNECT or ERROR.
     */
    private void connectServer() {
        String url = EngineState.getInstance().gameServerUrl;
        AppLogger.info("Connect to MS: " + url);
        state = SignalState.NEW;

        client = new WebSocketClient(this);
        client.connect(url);
    }

    /**
     * The event reaches the app only while a callback is set. After closeClient it does not.
     */
    @Override
    public void onClosed() {
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * An open that arrives after close(), in ERROR, or after the callback was cleared is ignored.
     * Otherwise the callback is told the channel is connected before the sign-in message goes out,
     * and protocolVersion "V1" selects the register form.
     */
    @Override
    public void onOpen() {
        if ((state == SignalState.CLOSING) || (state == SignalState.CLOSED)) {
            return;
        }
        if (state == SignalState.ERROR) {
            return;
        }

        if (callback == null) {
            return;
        }

        state = SignalState.CONNECTED;
        callback.onConnected();

        if (EngineState.getInstance().protocolVersion.equals("V1")) {
            signInV1();
        } else {
            signIn();
        }
    }

    /**
     * Messages are dropped in CLOSING, CLOSED and ERROR. In every other state, including NEW and
     * CONNECTED, they are parsed and dispatched.
     */
    @Override
    public void onMessage(String msg) {
        if ((state == SignalState.CLOSING) || (state == SignalState.CLOSED) || (state == SignalState.ERROR)) {
            AppLogger.info("onWebsocketMessage unnormal state" + state);
            return;
        }
        AppLogger.info("onWebsocketMessage=" + msg);
        // ConfigData serves only as a holder for the fields parseMessage pulls out. Which setter
        // holds which field depends on the id; see parseMessage.
        ConfigData configData = new ConfigData();
        parseMessage(msg, configData);

        AppLogger.info("onWebsocketMessage gl_key:" + configData.getPassword());
        AppLogger.info("onWebsocketMessage JyConfig.getInstance().gl_key:" + EngineState.getInstance().gameName);
        // Only rtc_sdp fills password, with its "from" field. An rtc_sdp from a sender other than
        // gameName is dropped, while other ids leave it null and pass this check.
        if (null != configData.getPassword() && !configData.getPassword().equals("")) {
            if (!configData.getPassword().equals(EngineState.getInstance().gameName)) {
                AppLogger.warn("消息串了！！");
                return;
            }
        }
        // userName is null when the text was not JSON or had no id. If the id was read but a later
        // field failed, dispatch still runs with whatever parseMessage set before the failure.
        if (configData.getUserName() == null) {
            return;
        }
        switch (configData.getUserName()) {
            // A forward with null or empty data is dropped. The flow field was already stored by
            // parseMessage.
            case "forward": {
                String forward_data = configData.getSign();
                if (TextUtils.isEmpty(forward_data)) {
                    return;
                }

                callback.onForward(forward_data);
                break;
            }
            // Both acknowledgments lead to the same signed-in handling: the non-V1 sign_in_ack and
            // the V1 register_ack.
            case "sign_in_ack":
                //    signin
            case "register_ack": {
                //    signin_v1
                state = SignalState.SIGNIN;
                AppLogger.info("onWebsocketMessage sign_in_ack: " + state);

                // MS心跳包
                if (heartbeatTimer != null) {
                    // An earlier timer is cancelled first, so a repeated acknowledgment leaves
                    // only one timer running. The new one first fires 30000 ms after the
                    // acknowledgment and then every 30000 ms.
                    heartbeatTimer.cancel();
                }
                heartbeatTimer = new Timer();
                heartbeatTimer.schedule(new SignalTimerTask(this), 30000, 30000);

                if (callback != null) {
                    callback.onSignedIn();
                }

                break;
            }
            //仅打印
            case "rtc_sdp_ack":
                AppLogger.info("onWebsocketMessage: rtc_sdp_ack");
                break;
            // roomId holds the body's type and token holds its sdp text. "answer" and "offer"
            // become SessionDescriptions. For "candidate", uuid, timeout and version hold sdpMid,
            // sdpMLineIndex and the candidate line. Any other type is ignored.
            case "rtc_sdp":
                String roomId = configData.getRoomId();
                String token = configData.getToken();

                if (roomId.equals("answer")) {
                    SessionDescription answer_sdp = new SessionDescription(SessionDescription.Type.ANSWER, token);
                    if (callback != null) {
                        callback.onSdp(answer_sdp);
                    }

                } else if (roomId.equals("offer")) {
                    // fromCanonicalForm("offer") yields Type.OFFER, the counterpart of the
                    // explicit ANSWER above.
                    SessionDescription offer_sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(roomId), token);
                    if (callback != null) {
                        callback.onSdp(offer_sdp);
                    }

                } else if (roomId.equals("candidate")) {
                    String sdpMid = configData.getUuid();
                    int sdpMLineIndex = configData.getTimeout();
                    String candidate = configData.getVersion();
                    IceCandidate ice = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
                    if (callback != null) {
                        callback.onCandidate(ice);
                    }
                }

                break;

            case "ping_ack":
                AppLogger.info("ping_ack");
                // The round trip is measured from the stamp set just before the last ping was
                // sent. For example, a ping sent at 10000 ms whose ack arrives at 10085 ms stores
                // 85, cast to int.
                GameConfig.retryCount = (int) (System.currentTimeMillis() - pingSentAt);
                break;

            // Code 200 means started. Code 502 while GAME_MODE_RECONNECT is also treated as
            // started. Any other code goes to onGameError with the server's msg text.
            case "start_game": {
                AppLogger.info("游戏已启动");
                int code = configData.getStatus();
                String body = configData.getChannelToken();
                if (code == 200) {
                    if (callback != null) {
                        callback.onGameStarted();
                    }
                } else {
                    if (callback != null) {
                        //重连的时候gs返回502，但此时需要继续连接
                        if (code == 502 && EngineState.getInstance().gameMode == EngineState.GameMode.GAME_MODE_RECONNECT) {
                            callback.onGameStarted();
                        } else {
                            AppLogger.warn("[in]: " + " 启动游戏失败 code=" + code + "msg=" + body);
                            callback.onGameError(code, body);
                        }

                    }
                }
                break;
            }
            // This is the reply to the take-over request from sendStartGame. It reports the same
            // way as start_game, but without the 502 exception.
            case "takePlayGame": {
                int code = configData.getStatus();
                String body = configData.getChannelToken();
                if (code == 200) {
                    AppLogger.info("接管会话");
                    if (callback != null) {
                        callback.onGameStarted();
                    }
                } else {
                    AppLogger.warn("[in]: " + " 游戏会话失败 code=" + code + "msg=" + body);
                    if (callback != null) {
                        callback.onGameError(code, body);
                    }
                }
                break;
            }

            // Only code 200 reaches the app, as onSessionTaken. Any other code is only logged.
            case "taken_away": {
                int code = configData.getStatus();
                String body = configData.getChannelToken();
                if (code == 200) {
                    AppLogger.info("会话已被接管");
                    callback.onSessionTaken();
                } else {
                    AppLogger.warn("[in]: " + " 会话接管失败 code=" + code + "msg=" + body);
                }
                break;
            }
            //操控权限改变
            case "changed_handle": {
                // A successful change is passed on as onGameError with the fixed code 54003 and
                // its own text. A failure is only logged.
                int code = configData.getStatus();
                String body = configData.getChannelToken();
                if (code == 200) {
                    AppLogger.info("操控权限改变");
                    callback.onGameError(54003, "操控权限被调整");
                } else {
                    AppLogger.warn("[in]: " + " 操控权限改变失败 code=" + code + "msg=" + body);
                }
                break;
            }
            //重连游戏
            case "reconPlayGame": {
                // This is the reply to the reconnect form of sendStartGame. 200 means started, and
                // any other code is passed on with the server's msg.
                int code = configData.getStatus();
                String body = configData.getChannelToken();
                if (code == 200) {
                    AppLogger.info("重连游戏");
                    callback.onGameStarted();
                } else {
                    AppLogger.warn("[in]: " + " 重连游戏失败 code=" + code + "msg=" + msg);
                    callback.onGameError(code, body);
                }
                break;
            }
            case "pause_game":
                AppLogger.info("game pause");
                if (callback != null) {
                    callback.onGamePaused();
                }
                break;

            case "stop_game":
                AppLogger.info("game stop");
                if (callback != null) {
                    callback.onGameStop();
                }
                break;

            case "server_err":
                //msg.body.code 511 游戏退出
                int code = configData.getStatus();
                String body = configData.getChannelToken();
                // Codes 511 and 512 stop after their own report; other codes go to the generic
                // report below with the server's msg.
                if (code == 511) {
                    AppLogger.info("server_err: 游戏退出");
                    if (callback != null) {
                        callback.onGameError(511, "游戏退出");
                    }
                    break;
                }
                if (code == 512) {
                    //游戏配置已被修改
                    AppLogger.info("server_err: 游戏配置已修改");
                    if (callback != null) {
                        callback.onGameError(512, "游戏配置已修改");
                    }
                    break;
                }

                if (callback != null) {
                    callback.onGameError(code, body);
                }
                break;
            // This is the reply to sendRateLevel. The result is mapped to 1500 for success and
            // 1501 for failure, and the server's msg text is not passed on.
            case "set_rate_level": {
                int code_rate = configData.getStatus();
                String body_rate = configData.getChannelToken();
                if (code_rate == 200) {
                    AppLogger.info("游戏视频质量修改成功");
                    if (callback != null) {
                        callback.onGameError(1500, "游戏视频质量修改成功");
                    }
                } else {
                    AppLogger.info("游戏视频质量修改失败");
                    if (callback != null) {
                        callback.onGameError(1501, "游戏视频质量修改失败");
                    }
                }
                break;
            }
            // The body of stop_session is plain text and is only logged. The app always receives
            // the fixed code 513.
            case "stop_session":
                //msg.body 提示语
                AppLogger.warn("onWebsocketMessage: stop_session msg:" + configData.getServerUrl());
                if (callback != null) {
                    callback.onGameError(513, "BS下发通知GS退出");
                }
                break;
            case "server_warning": {
                int code_warn = configData.getStatus();
                // For server_warning, serverUrl holds the whole body JSON as text, so the app
                // receives the raw body as the message together with its code.
                String body_warn = configData.getServerUrl();
                AppLogger.warn("onWebsocketMessage: stop_session msg:" + body_warn);
                if (callback != null) {
                    callback.onGameError(code_warn, body_warn);
                }
                break;
            }
            case "scHangUp": {
                // This case and the five after it map a reply code to an app code. Code 200
                // becomes 541xx. Any other code becomes 441xx, with the server code and msg
                // appended. For example, scHangUp with code 500 and msg "busy" gives 44103 and
                // "挂机失败：code=500 body=busy".
                int code_hang_up = configData.getStatus();
                String body_hang_up = configData.getChannelToken();
                if (code_hang_up == 200) {
                    AppLogger.info("挂机成功");
                    callback.onGameError(54103, "挂机成功");

                } else {
                    AppLogger.warn("[in]: " + " 挂机失败 code=" + code_hang_up + "msg=" + msg);
                    callback.onGameError(44103, "挂机失败：code=" + code_hang_up + " body=" + body_hang_up);
                }
                break;
            }
            case "set_hang_up_timer": {
                int code_hang_up_timer = configData.getStatus();
                String body_hang_up_timer = configData.getChannelToken();
                if (code_hang_up_timer == 200) {
                    AppLogger.info("设置挂机时间成功");
                    callback.onGameError(54102, "设置挂机时间成功");
                } else {
                    AppLogger.warn("[in]: " + " 设置挂机时间失败 code=" + code_hang_up_timer + "msg=" + msg);
                    callback.onGameError(44102, "设置挂机时间失败：code=" + code_hang_up_timer + " body=" + body_hang_up_timer);
                }
                break;
            }
            case "set_handle_enable": {
                int code_operate_enable = configData.getStatus();
                String body_operate_enable = configData.getChannelToken();
                if (code_operate_enable == 200) {
                    AppLogger.info("操控权限调整成功");
                    callback.onGameError(54104, "操控权限调整成功");
                } else {
                    AppLogger.warn("[in]: " + " 操控权限调整失败 code=" + code_operate_enable + "msg=" + msg);
                    callback.onGameError(44104, "操控权限调整失败：code=" + code_operate_enable + " body=" + body_operate_enable);
                }
                break;
            }
            case "change_handle": {
                int code_add_device = configData.getStatus();
                String body_add_device = configData.getChannelToken();
                if (code_add_device == 200) {
                    AppLogger.info("设置联机操控设备成功");
                    callback.onGameError(54105, "操控权限调整成功");
                } else {
                    AppLogger.warn("[in]: " + " 设置联机操控设备失败 code=" + code_add_device + "msg=" + msg);
                    callback.onGameError(44105, "操控权限调整失败：code=" + code_add_device + " body=" + body_add_device);
                }
                break;
            }
            case "restart_game": {
                int code_restart_game = configData.getStatus();
                String body_restart_game = configData.getChannelToken();
                if (code_restart_game == 200) {
                    AppLogger.info("重启游戏成功");
                    callback.onGameError(54106, "重启游戏成功成功");
                } else {
                    AppLogger.warn("[in]: " + " 重启游戏失败 code=" + code_restart_game + "msg=" + msg);
                    callback.onGameError(44106, "重启游戏失败 code=" + code_restart_game + "msg=" + body_restart_game);
                }
                break;
            }
            case "runas": {
                int code_runas = configData.getStatus();
                String body_runas = configData.getChannelToken();
                if (code_runas == 200) {
                    AppLogger.info("runas成功");
                    callback.onGameError(54107, "启动进程成功");
                } else {
                    AppLogger.warn("[in]: " + " runas" + " code=" + code_runas + "msg=" + msg);
                    callback.onGameError(44107, "启动进程失败 code=" + code_runas + "msg=" + body_runas);
                }
                break;
            }

            // rtc_sdp_ack and any id without a case end here, or above, without reaching the app.
            default: {
                //不处理
            }

        }

    }

    /**
     * The error is handed to SignalErrorTask on the pool rather than handled on the thread that
     * hit it, which may be the socket's.
     */
    private void reportError(String msg) {
        AppLogger.info("reportError :" + msg);
        executor.execute(new SignalErrorTask(this, msg));
    }

    /**
     * Failures during or after close() are not reported, so a deliberate disconnect does not
     * surface as an error.
     */
    @Override
    public void onFailure(String msg) {
        if ((state != SignalState.CLOSING) && (state != SignalState.CLOSED)) {
            reportError("WebSocket error: " + msg);
        }
    }

    // sign in (non-V1)
    private void signIn() {
        // The non-V1 sign-in message is built and sent by SignInTask on the pool. Its reply is
        // sign_in_ack.
        AppLogger.info("signInToMS");
        executor.execute(new SignInTask(this));

    }

    // v1_signIn
    private void signInV1() {
        // The register message is sent at once, on the thread that delivered onOpen. Its reply,
        // register_ack, is handled like sign_in_ack.
        AppLogger.info("signToMSInternal_V1");

        try {
            JSONObject registerParam = new JSONObject();
            registerParam.put("id", "register");
            registerParam.put("type", "ua");
            registerParam.put("uid", EngineState.getInstance().extraInfo);
            registerParam.put("token", EngineState.getInstance().serverTag);

            client.sendMessage(registerParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            reportError("signToMSInternal_V1 json error: " + e.toString());
        }
    }

    private void sendPing() { //接口参数是JSON
        // Pings go out only after sign-in. A tick that arrives before sign-in or after close is
        // logged and skipped.
        if (state != SignalState.SIGNIN) {
            AppLogger.info("pingToMS fail: " + this.state);
            return;
        }

        try {
            JSONObject pingParam = new JSONObject();
            pingParam.put("id", "ping");
            pingParam.put("type", "ua");
            pingParam.put("uid", EngineState.getInstance().extraInfo);
            pingParam.put("room_id", "0");

            // The time is stamped before sending, so that the ping_ack handler can work out the
            // round trip.
            pingSentAt = System.currentTimeMillis();
            client.sendMessage(pingParam.toString());
            AppLogger.info("pingToMs...");
        } catch (JSONException e) {
            e.printStackTrace();
            reportError("pingToMS error: " + e.toString());
        }
    }

    //     v1_keepalive
    private void sendPingV1() {
        // Unlike sendPing, this has no state check. It also carries the session id and room type
        // from EngineState.
        try {
            JSONObject pingParam = new JSONObject();
            pingParam.put("id", "ping");
            pingParam.put("type", EngineState.getInstance().userAgentTag);
            pingParam.put("uid", EngineState.getInstance().extraInfo);
            pingParam.put("status", "gaming");
            pingParam.put("sc_id", EngineState.getInstance().gameSessionId);
            pingParam.put("room_id", EngineState.getInstance().roomType);

            pingSentAt = System.currentTimeMillis();
            client.sendMessage(pingParam.toString());
            AppLogger.info("pingToMS_V1...");
        } catch (JSONException e) {
            e.printStackTrace();
            reportError("pingToMS_V1 json error: " + e.toString());
        }
    }

    public void sendPlayStop() {
        // The request is only sent after sign-in. A JSON failure is logged, not reported through
        // reportError.
        if (state != SignalState.SIGNIN) {
            AppLogger.info("sendPlayStop fail: " + this.state);
            return;
        }
        try {
            JSONObject stopParam = new JSONObject();
            stopParam.put("id", "stop_game");
            stopParam.put("from", EngineState.getInstance().extraInfo);
            stopParam.put("to", EngineState.getInstance().gameName);

            client.sendMessage(stopParam.toString());
            AppLogger.info("sendToPeer stop game: " + stopParam.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.error("sendPlayStop: ", e.getCause());
        }

        AppLogger.info("sendPlayStop: ");
    }

    /**
     * The start request after sign-in; its id follows the session's GameMode and the reply of the
     * same id starts the game.
     */
    public void sendStartGame() {
        String id;
        // Any mode other than reconnect or take-over sends start_game. The reply of the same id is
        // handled in onMessage.
        switch (EngineState.getInstance().gameMode) {
            case GAME_MODE_RECONNECT:
                id = "reconPlayGame";
                break;
            case GAME_MODE_TAKE_OVER:
                id = "takePlayGame";
                break;
            default:
                id = "start_game";
                break;
        }
        try {
            JSONObject startParam = new JSONObject();
            startParam.put("id", id);
            startParam.put("from", EngineState.getInstance().extraInfo);
            startParam.put("to", EngineState.getInstance().gameName);
            startParam.put("sc_id", EngineState.getInstance().gameSessionId);

            client.sendMessage(startParam.toString());
            AppLogger.info("sendToPeer start game: " + startParam.toString());
        } catch (JSONException e) {
            AppLogger.error("sendStartGame: ", e);
        }
    }

    /** The local offer, in the rtc_sdp form the receiving side reads. */
    public void sendSdp(SessionDescription sdp) {
        try {
            JSONObject body = new JSONObject();
            // The type is sent in canonical form, for example "offer". The receiving side in
            // onMessage reads "type" and "sdp" from the same body shape.
            body.put("type", sdp.type.canonicalForm());
            body.put("sdp", sdp.description);
            sendRtcSdp(body);
        } catch (JSONException e) {
            AppLogger.error("sendSdp: ", e);
        }
    }

    /** A local ICE candidate: body type "candidate", its sdp a JSON string of the candidate. */
    public void sendCandidate(IceCandidate candidate) {
        // The candidate is serialised twice over. The ice object becomes the body's sdp string,
        // and sendRtcSdp then turns the whole body into a string, so a reader must parse three
        // times, as parseMessage does.
        try {
            JSONObject ice = new JSONObject();
            ice.put("sdpMid", candidate.sdpMid);
            ice.put("sdpMLineIndex", candidate.sdpMLineIndex);
            ice.put("candidate", candidate.sdp);
            JSONObject body = new JSONObject();
            body.put("type", "candidate");
            body.put("sdp", ice.toString());
            sendRtcSdp(body);
        } catch (JSONException e) {
            AppLogger.error("sendCandidate: ", e);
        }
    }

    /**
     * The body is stored as a JSON string, not a nested object. That matches parseMessage, which
     * reads "body" with getString and then parses it again.
     */
    private void sendRtcSdp(JSONObject body) throws JSONException {
        JSONObject sdpParam = new JSONObject();
        sdpParam.put("id", "rtc_sdp");
        sdpParam.put("from", EngineState.getInstance().extraInfo);
        sdpParam.put("to", EngineState.getInstance().gameName);
        sdpParam.put("body", body.toString());

        client.sendMessage(sdpParam.toString());
        AppLogger.info("sendToPeer rtc_sdp: " + sdpParam.toString());
    }

    /**
     * level_config is sent as given, with no state check. The set_rate_level reply is turned into
     * app code 1500 or 1501 in onMessage.
     */
    public void sendRateLevel(String level_config) {
        AppLogger.info("sendCodeRateLevel: ");
        try {
            JSONObject rateLevelParam = new JSONObject();
            rateLevelParam.put("id", "set_rate_level");
            rateLevelParam.put("from", EngineState.getInstance().extraInfo);
            rateLevelParam.put("to", EngineState.getInstance().gameName);
            rateLevelParam.put("level_config", level_config);

            client.sendMessage(rateLevelParam.toString());
            AppLogger.info("sendToPeer CodeRateLevel: " + rateLevelParam.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.error("sendCodeRateLevel: ", e.getCause());
        }
    }

    /**
     * The setters used for each id are the ones onMessage reads. When a JSONException occurs,
     * reportError is called and the fields set before the failure stay in place.
     */
    private void parseMessage(String msg, ConfigData configData) {
        try {
            JSONObject message = new JSONObject(msg);

            String id = message.getString("id");
            configData.setUserName(id);
            if (id.equals("forward")) {
                configData.setSign(message.getString("data"));
                // The data is stored before flow is read, so a forward without a flow field still
                // keeps its data when the parse error is reported.
                flow = message.getInt("flow");
            } else if (id.equals("rtc_sdp")) {
                String from = message.getString("from");
                configData.setPassword(from);
                String to = message.getString("to");
                configData.setDeviceId(to);
                String rtc_sdp = message.getString("body");
                JSONObject body = new JSONObject(rtc_sdp);
                String type = body.getString("type");
                configData.setRoomId(type);
                String sdp = body.getString("sdp");
                configData.setToken(sdp);
                if (type.equals("candidate")) {
                    // For candidates, the sdp field is itself JSON, carrying sdpMid, sdpMLineIndex
                    // and the candidate line.
                    JSONObject candidate = new JSONObject(sdp);
                    String sdpMid = candidate.getString("sdpMid");
                    int sdpMLineIndex = candidate.getInt("sdpMLineIndex");
                    String candidateContent = candidate.getString("candidate");
                    configData.setVersion(candidateContent);
                    configData.setUuid(sdpMid);
                    configData.setTimeout(sdpMLineIndex);
                }
            } else if (id.equals("start_game")
                    || id.equals("takePlayGame")
                    || id.equals("taken_away")
                    || id.equals("reconPlayGame")
                    || id.equals("server_err")
                    || id.equals("set_rate_level")
                    || id.equals("scHangUp")
                    || id.equals("set_hang_up_timer")
                    || id.equals("changed_handle")
                    || id.equals("set_handle_enable")
                    || id.equals("restart_game")
                    || id.equals("change_handle") || id.equals("runas")
            ) {
                // For these ids, the body is a JSON string that must contain an integer code and a
                // string msg. A missing field throws, the error is reported, and status and
                // channelToken stay unset.
                String body = message.getString("body");
                JSONObject bodyObj = new JSONObject(body);
                int code = bodyObj.getInt("code");
                String msg_code = bodyObj.getString("msg");
                configData.setStatus(code);
                configData.setChannelToken(msg_code);
            } else if (id.equals("stop_session")) {
                String body = message.getString("body");
                // The body of stop_session is kept as plain text, with no further parsing.
                configData.setServerUrl(body);
            } else if (id.equals("server_warning")) {
                String body = message.getString("body");
                JSONObject bodyObj = new JSONObject(body);
                int code = bodyObj.getInt("code");
                // Only the code is extracted from a warning; the body itself is stored unchanged.
                configData.setServerUrl(body);
                configData.setStatus(code);
            } else {
                // 未考虑到的WebSocket消息处理
                // sign_in_ack，rtc_sdp_ack等消息，无需进一步解析
                AppLogger.error("onWebsocketMessage: unknow msg:" + message.toString());
            }
        } catch (JSONException e) {
            reportError("WebSocket message JSON parsing error: " + e.toString());
        }
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes of msg as 32 lowercase hex digits. Each byte is
     * masked with 0xFF to drop sign extension, and one-digit values get a leading zero. For
     * example, byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    public static String md5(String msg) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(msg.getBytes("UTF-8"));
        } catch (
                NoSuchAlgorithmException e) {
            e.printStackTrace();// 在加密算法不存在的情况下，程序终止并且报异常
            System.exit(-1);
        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() finishes the hash of the bytes passed to update and resets the MessageDigest.
        byte[] digestBytes = digest.digest();
        StringBuffer sb = new StringBuffer();
        for (
                int i = 0;
                i < digestBytes.length; i++) {
            if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
                sb.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
            } else {
                sb.append(Integer.toHexString(0xFF & digestBytes[i]));
            }
        }
        AppLogger.debug(sb.toString());
        return sb.toString();
    }
}
