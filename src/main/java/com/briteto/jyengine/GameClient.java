/*
 * Drives one cloud-game session as a state machine over GameState, from INIT through SIGNIN, START
 * and CONNECTED to STOPING or FAIL. ClientListener (signalling) and StatsListener (WebRTC) move
 * the state forward. StateTimerTask turns the time spent in a state into timeouts and heartbeats.
 * handleError and stopInternal check and change the state under this object's lock, so a stop is
 * queued as a GameStopTask at most once. Key, gamepad and mouse input is forwarded only once
 * CONNECTED, through InputHandler or as buffers sent over the RtcClient; events and errors reach
 * the host through GameListener and are also sent via ReportSender.
 */
package com.briteto.jyengine;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ThreadPoolExecutor;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import app.common.util.log.AppLogger;
import com.briteto.jyengine.util.CpuMonitor;
import com.briteto.jyengine.util.ThreadPools;
import com.briteto.jyengine.input.GamepadPacket;
import com.briteto.jyengine.input.GamepadState;
import com.briteto.jyengine.input.InputHandler;
import com.briteto.jyengine.context.StateFlags;
import com.briteto.jyengine.report.ReportSender;
import com.briteto.jyengine.signal.SignalCallback;
import com.briteto.jyengine.signal.SignalClient;
import com.briteto.jyengine.rtc.RtcClient;
import com.briteto.jyengine.rtc.RtcListener;

public class GameClient {
    public GameClient self = null;
    public String logTag = "[Game]: ";
    public int counter = 0;
    /**
     * Ticks spent in INIT since the last reconnect; reaching 15 triggers a reconnect or the
     * sign-in error.
     */
    public int initTicks = 0;
    public int retryLeft = 1;  //信令服务器重连极限次数: 1
    /**
     * Ticks spent in SIGNIN, compared with EngineState.frameRateLimit in StateTimerTask.
     */
    public int signinTicks = 0;
    /**
     * Ticks spent in START, compared with 40 in StateTimerTask.
     */
    public int startTicks = 0;
    /**
     * Time of the last gaming report; because it starts at 0, the first CONNECTED tick sends one
     * at once.
     */
    public long lastHeartbeat = 0;
    public int counterI = 0;
    public int counterJ = 0;
    /**
     * Reset by each input method before its state check.
     */
    public int inputCount = 0;
    public int keyCount = 0;
    /**
     * How far the gamepad has matched GameController.keyCodeMasks in sendInputEvent.
     */
    public int secretIndex = 0;
    public long unusedTime = 0;
    public enum GameState {
        STAT_GAME_NULL,
        STAT_GAME_NEW,
        STAT_GAME_INIT,
        STAT_GAME_SIGNIN,
        STAT_GAME_START,
        STAT_GAME_CONNECTED,
        STAT_GAME_STOPING,
        STAT_GAME_STOP,
        STAT_GAME_FAIL,
        STAT_GAME_IN_QUEUE,
        STAT_GAME_HANG_UP,
        STAT_GAME_TAKENOVER,
    }

    public final ThreadPoolExecutor mainExecutor;
    public final ThreadPoolExecutor sendExecutor;

    /**
     * Changed by ClientListener, StatsListener and this class; handleError and stopInternal check
     * and change it under this object's lock.
     */
    public GameState state = GameState.STAT_GAME_NULL;
    /**
     * Holds the CpuMonitor usage reading as a string, set by StateTimerTask; it stays "0" when
     * there is no monitor.
     */
    public String rtt = "0";

    public SignalClient signalClient = null;
    public RtcClient mediaSink = null;
    public InputHandler inputHandler = null;

    /**
     * Null when CpuMonitor is not supported, and StateTimerTask checks for that.
     */
    public CpuMonitor reporter;

    public String address = "";

    public Timer timer = new Timer();
    public TimerTask timerTask;

    public GameListener gameCallback;

    public GameClient(GameListener mGameCallback) {
        if (CpuMonitor.isSupported()) {
            this.reporter = new CpuMonitor(EngineState.getInstance().app);
            this.reporter.restart();
        }
        this.timerTask = new StateTimerTask();
        gameCallback = mGameCallback;

        self = this;
        this.inputHandler = new InputHandler(this);

        // Listener tasks run on mainExecutor; gamepad buffers are queued on sendExecutor, a
        // separate pool.
        this.mainExecutor = ThreadPools.getWorkerPool();
        this.sendExecutor = ThreadPools.getSerialPool();
    }

    public short touchX;
    public short touchY;
    public Timer heartbeatTimer;

    /**
     * The parameter named address carries the stop reason; the stop is queued with no delay.
     */
    public void stopGame2(String address,boolean sendExit) {
        AppLogger.info("stopGame() gameState=" + state + " msg=" + address);
        stopInternal(address,0,sendExit);

    }
    /**
     * Synchronized so two stops cannot both pass the check: the first caller moves the state to
     * STOPING and queues one GameStopTask, and later calls return. FAIL, HANG_UP and TAKENOVER are
     * not in the check, so stopping from those states goes ahead.
     */
    private synchronized void stopInternal(String address,int time,boolean sendExit) {
        AppLogger.info("_stop gameState=" + this.state);
        if (this.state == GameState.STAT_GAME_NULL || this.state == GameState.STAT_GAME_STOPING ||this.state == GameState.STAT_GAME_STOP) {
            return;
        }
        this.state = GameState.STAT_GAME_STOPING;
        mainExecutor.execute(new GameStopTask(this,sendExit,address,time));
    }
    public void stopGameWithFlag(String address, int time, boolean sendExit){
        stopInternal(address,time,sendExit);
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist before
     * createSignalClient or any RTC setup uses them.
     */
    public RtcListener statsListener = new StatsListener(this);
    public SignalCallback signalListener = new ClientListener(this);


    public void triggerHeartbeat() {
        startHeartbeat();
    }

    private void startHeartbeat(){
        // A reconnect is only attempted from CONNECTED, on a new thread for each call.
        if (state == GameState.STAT_GAME_CONNECTED) {
            new Thread(new ReconnectTask(this)).start();
        }
    }


    public void createSignalClient() {
        this.signalClient = new SignalClient(signalListener);
    }

    /**
     * Returns true whenever a signal client exists, whatever sendRateLevel does.
     */
    public boolean sendText(String text) {
        if (signalClient != null) {
            signalClient.sendRateLevel((text));
            return true;
        }
        return false;
    }

    public void resetInputCounters(){
        this.keyCount = 0;
        this.inputCount = 0;
    }

    /**
     * Returns true even when mediaSink is null and nothing is sent.
     */
    public boolean sendData(byte[] data){
        if (mediaSink != null)
        mediaSink.sendBytes(data);

        return true;
    }

    public boolean sendKeyEvent(KeyEvent dispatchKeyEvent) {
        // The counters are reset even when the event is then rejected for not being CONNECTED.
        resetInputCounters();
        if (this.state != GameState.STAT_GAME_CONNECTED) {
            return false;
        }
        if (this.inputHandler != null){
            this.inputHandler.sendKeyEvent(dispatchKeyEvent);
            return true;
        }else {
            return false;
        }
    }

    public boolean keyToggle = true;
    public boolean sendInputEvent(GamepadState padData) {

        short keyCode = padData.buttons;
        // The secret-sequence check runs on every other call, since keyToggle flips each time. A
        // match advances secretIndex and a mismatch resets it to 0; once secretIndex + 1 reaches
        // the table length, OSD logging and debug mode turn on. With a 4-entry table, matches at
        // indices 0, 1 and 2 bring secretIndex to 3, and 3 + 1 >= 4 ends the sequence.
        if (keyToggle) {//过滤暗码
            keyToggle = false;
            if (keyCode == GameController.keyCodeMasks[secretIndex]) {
                AppLogger.info("checkSecretCodePad: " + secretIndex + "-" + keyCode);
                secretIndex++;
                if (secretIndex + 1 >= GameController.keyCodeMasks.length) {
                    GameController.getInstance().setOsdLogEnabled(true);
                    EngineState.getInstance().isDebug = true;
                    secretIndex = 0;
                }
            } else {
                secretIndex = 0;
            }
        } else {
            keyToggle = true;
        }
        resetInputCounters();
        if (this.state != GameState.STAT_GAME_CONNECTED) {
            return false;
        }
        // The packet is built on the caller's thread; only sending the buffer is queued on
        // sendExecutor.
        final GamepadPacket packet = new GamepadPacket();
        packet.setState(padData);
        final ByteBuffer buffer = packet.toBuffer();
        sendExecutor.execute(new BufferSendTask(this,buffer));
        return true;
    }


    public boolean sendMessage(StateFlags stateFlags) {
        resetInputCounters();
        if (state != GameState.STAT_GAME_CONNECTED) {
            return false;
        }

        if (inputHandler != null){
            this.inputHandler.handleMouseState(stateFlags);
            return true;
        }else {
            return false;
        }

    }

    public boolean sendTouch(int pressure, int size, int kTouchX, int kTouchY) {
        // The coordinates are narrowed to short, so values above 32767 wrap, e.g. 40000 becomes
        // -25536. No state check is made here: the mouse buffer goes out through sendData whenever
        // inputHandler exists.
        this.touchX = (short)kTouchX;
        this.touchY = (short)kTouchY;
        if (inputHandler != null){
            this.inputHandler.mouse.setPosition(touchX, touchY);
            sendData(this.inputHandler.mouse.toBuffer().array());
            return true;
        }else {
            return false;
        }

    }

    /**
     * A VideoSink that drops every frame.
     */
    public static class NullSink implements VideoSink {
        public NullSink() {

        }

        @Override
        public void onFrame(VideoFrame frame) {
        }
    }

    /**
     * Static accessors that let StatsListener reach the client's signal client and listeners.
     */
    public static RtcClient getMediaSink(GameClient client) {
        return client.mediaSink;
    }

    public static SignalClient getSignalClient(GameClient client) {
        return client.signalClient;
    }

    public static void setSignalClient(GameClient client, SignalClient signalClient) {
        client.signalClient = signalClient;
    }

    public static SignalCallback getSignalListener(GameClient client) {
        return client.signalListener;
    }

    public static RtcListener getStats(GameClient client) {
        return client.statsListener;
    }

    /**
     * Reports the error if asked, calls GameListener.onError outside the lock, then stops after
     * delayMillis.
     */
    public void handleError(int errCode, String errMsg, int delayMillis, boolean isNeedReport) {
        AppLogger.error(" handleError gameState=" + this.state +"code = "+errCode+"msg ="+errMsg);

        // Errors while stopped, failed, stopping or hung up are ignored, so repeated errors do not
        // call onError again. The check and the move to FAIL are one step, so a stop from another
        // thread cannot slip between them.
        // FAIL is set before the callback, so an error raised from inside onError returns early.
        // stopInternal then moves the state to STOPING.
        synchronized (this) {
            if (state == GameState.STAT_GAME_STOP) {
                return;
            }
            if (state == GameState.STAT_GAME_FAIL) {
                return;
            }
            if (state == GameState.STAT_GAME_STOPING) {
                return;
            }
            if (state == GameState.STAT_GAME_HANG_UP) {
                return;
            }
            state = GameState.STAT_GAME_FAIL;
        }

        if (isNeedReport) {
            ReportSender.sendReport("game_exception", errCode + "| " + errMsg, "", null);
        }

        if (this.gameCallback != null) {
            this.gameCallback.onError(errCode, errMsg);
        }
        // The state is FAIL here, and stopInternal lets FAIL through, so the stop goes ahead; if a
        // stop got in after the lock was released, the state is STOPING and this call returns.
        stopInternal("Error:" + errCode + "| " + errMsg,delayMillis,false);
    }

    public void handleErrorWithDelay(int errCode, String errMsg, int delayMillis) {
         handleError(errCode, errMsg, delayMillis, true);

    }
    /**
     * Unlike handleError, this does not change the state; it reports first, then logs, then calls
     * the callback.
     */
    public void handleEvent(int mode, String msg, boolean isNeedReport) {

        if (isNeedReport) {
            ReportSender.sendReport("game_event", mode + "| " + msg, "", null);
        }
        AppLogger.info(" handleEvent gameState=" + this.state +"code = "+mode+"msg ="+msg);

        if (this.gameCallback != null) {
            this.gameCallback.onEvent(mode, msg);
        }
    }
    /**
     * The parameter named state is the event code, not a GameState; every event is reported.
     */
    public void notifyEvent(int state, String msg) {
        handleEvent(state, msg, true);
    }


    /**
     * Periodic state check: updates the CPU usage, handles sign-in, start and stream timeouts
     * and sends the "gaming" heartbeat report every 25s while connected.
     */
    public class StateTimerTask extends TimerTask {
        @Override
        public void run() {
            // rtt takes the CPU usage reading as a string.
            if (reporter != null) {
                reporter.getCpuUsage();
                rtt = reporter!= null? reporter.getCpuUsage() + "" : "0";
            }

            {
                if (state == GameState.STAT_GAME_NULL) { //程序初始空闲状态
                    return;
                }

                // INIT timeout: after 15 increments, the 16th tick acts. With retryLeft 1, the
                // first timeout closes and replaces the signal client and resets initTicks.
                // Sixteen ticks later error 42000 is raised, and handleError moves the state to
                // FAIL, so this branch does not fire again.
                if (state == GameState.STAT_GAME_INIT) {
                    if (initTicks >= 15) {
                        if (retryLeft > 0) {
                            AppLogger.info("MS重连：" + retryLeft);
                            retryLeft--;
                            initTicks = 0;
                            signalClient.close();
                            try {
                                // The pause between closing the old client and opening the new one
                                // blocks the timer thread for 500 ms.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ReportSender.sendReport("game_event", "MS重连|" + retryLeft + "| fromTimeTask", "", null);
                            // signalListener is reused, so the new connection's callbacks still
                            // reach the same ClientListener.
                            signalClient = new SignalClient(signalListener);
                            signalClient.connect();
                        } else {
                            handleErrorWithDelay(42000, "登录MS超时！", 3000);
                        }
                    } else {
                        initTicks++;
                    }
                    return;
                }

                if (state == GameState.STAT_GAME_SIGNIN) {
                    // The sign-in timeout is counted in ticks against EngineState.frameRateLimit
                    // and raises error 44000 with a 3000 ms delay.
                    if (signinTicks >= EngineState.getInstance().frameRateLimit) {
                        handleErrorWithDelay(44000, "启动游戏超时！", 3000);
                    } else {
                        signinTicks++;
                    }
                    return;
                }

                if (state == GameState.STAT_GAME_START) {
                    // 40 ticks in START without StatsListener marking the session CONNECTED gives
                    // error 43000.
                    if (startTicks >= 40) {
                        handleErrorWithDelay(43000, "视频流连接超时", 3000);
                    } else {
                        startTicks++;
                    }
                    return;
                }

                if (state == GameState.STAT_GAME_CONNECTED) { //连接成功
                    // registerObserver is called on every CONNECTED tick.
                    mediaSink.registerObserver();
                    long now = System.currentTimeMillis();
                    // At most one gaming report every 25 s; lastHeartbeat is updated before the
                    // report is sent.
                    if (now - lastHeartbeat >= 25 * 1000) {
                        lastHeartbeat = System.currentTimeMillis();
                        ReportSender.sendReport("gaming", "", "", new HeartbeatCallback(this));
                    }
                    return;
                }

                if (state == GameState.STAT_GAME_HANG_UP) {
                    // Reset so that a later INIT starts its timeout from zero.
                    initTicks = 0;
                }
            }
        }
    }
    public boolean handleKeyEvent(int keyCode, KeyEvent event,boolean paused) {

        return this.inputHandler.handleKeyEvent(keyCode,event,paused);
    }
    public boolean handleMotionEvent( MotionEvent ev) {
        // The tool type of pointer 0 chooses the mouse path; touch and other tools go to
        // handleGenericMotion.
        boolean mouseEvent = ev.getToolType(0) ==  MotionEvent.TOOL_TYPE_MOUSE;
        if (mouseEvent) {
            return this.inputHandler.handleMouseEvent(ev);
        }

        return this.inputHandler.handleGenericMotion(ev);
    }

}
