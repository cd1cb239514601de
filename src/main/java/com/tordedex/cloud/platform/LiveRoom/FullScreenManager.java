/*
 * Lazily created singleton that coordinates the game session for the live room. It enters a game,
 * or reconnects with a code, after resetting global game state; it also polls queue status, loads
 * the room state and forwards full-screen enter and exit requests to GameFullScreen. Remote calls
 * receive callback objects built with this manager and, where one is given, the caller's
 * ResultCallback. handleResult marks the game as running before it passes the action and mode on.
 * stopTasks cancels the timer and poll task, zeroes the queue state and stops the
 * LiveRequestManager.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.view.View;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.CloudGame.GameRequestHelper;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.VirtualKeyboardLayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenManager {
    // 轮询任务
    Timer timer = null;
    // 轮询线程
    PollTask pollTask = null;
    /**
     * Shared instance, created on the first getInstance call and not reset anywhere here.
     */
    private static FullScreenManager instance;


    FullScreenManager(){
        // Reads the stored full_screen setting into GameConfig.fullScreenMode, using 0 when
        // nothing is saved.
        GameConfig.fullScreenMode= GameConfig.userSettings.getInt("full_screen", 0);
    }



    /**
     * Receives the outcome of a game entry as an action string together with the engine's game
     * mode.
     */
    public interface ResultCallback {
        void onResult(String action, com.briteto.jyengine.EngineState.GameMode mode);
    }


    public static FullScreenManager getInstance(){
        if(instance==null){
            instance=new FullScreenManager();
        }
        return instance;
    }
    public void enterFullScreen() {
        GameFullScreen.requestGameExit();
    }
    /**
     * 加载房间状态
     */
    public void loadRoomState() {
        // Asks for the result of the current play queue; the reply goes to a QueueCallback2 that
        // holds this manager.
        GameRequestHelper.notifyResult(GameConfig.playQueueId, new QueueCallback2(this));
    }

    /**
     * 停止周期性任务
     */
    public void stopTasks(){
        // The timer is cancelled before the poll task so that no further runs are scheduled.
        // Exceptions are printed and swallowed, so the queue state reset and the request manager
        // stop below still run.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        GameConfig.queueState=0;
        LiveRequestManager.getInstance().stop();
    }
    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        GameFullScreen.requestGameStop();
    }
    /**
     * 重置全局参数
     */
    public void resetState(){

        // Puts analytics initialization, queue state and position, the 30-second countdown, the
        // in-game flag, idle ticks and the settings and keyboard layer statics back to their
        // starting values before each game entry.
        AnalyticsTracker.getInstance().initialized = false;
        GameConfig.queueState = 0;
        GameConfig.queuePos= 0;
        GameConfig.countdownSeconds= 30;
        GameConfig.inGame = false;
        GameConfig.idleTicks = 0;
        GameSetPopLayer.shakeEnabled = true;
        GameSetPopLayer.keyIconVisible = true;
        VirtualKeyboardLayer.fromServer = false;
        VirtualKeyboardLayer.planName = "";
        VirtualKeyboardLayer.showImages = true;
    }
    /**
     * Timer task that sends one queue heartbeat per run, using the callback it was created with.
     */
    class PollTask extends TimerTask {
        ResultCallback callback;


        public PollTask(ResultCallback cb) {
            callback = cb;
        }

        @Override
        public void run() {
            FullScreenManager.this.sendHeartbeat(callback);
        }
    }
    /**
     * 排队心跳
     */
    public void sendHeartbeat(final ResultCallback callback) {
        // Sends the play queue id, the session's game id and the server id; the reply goes to a
        // QueueCallback that holds this manager and the caller's callback.
        GameRequestHelper.notifyQueueStatus(GameConfig.playQueueId, GameConfig.session.gameId, GameConfig.serverId, new QueueCallback(this, callback));
    }
    /**
     * 进入游戏（全屏）
     */
    public void enterGame(final ResultCallback callback) {
        // Returns with a toast, leaving global state untouched, until the SDK reports that it is
        // initialized.
        if (!GameConfig.sdkInitialized) {
            PlatformHelper.showToast("等待初始化中");
            return;
        }
        resetState();
        // Starts the game for the current session with a null first argument; the result reaches
        // the caller through a PlayGameCallback.
        GameRequestHelper.startGame(null, GameConfig.session, new PlayGameCallback(this, callback));
    }

    public void enterGameByCode(String code, final ResultCallback callback) {
        if (!GameConfig.sdkInitialized) {
            PlatformHelper.showToast("等待初始化中");
            return;
        }

        resetState();
        // Sends the room id as a string together with the given code; the reply goes to a
        // ReconnectGameCallback.
        GameRequestHelper.notifyGrade(RoomState.room.roomId+"", code, new ReconnectGameCallback(this, callback));
    }

    public void enterFullScreenView(View view){

        GameFullScreen.sendViewMessage(view, 99);
    }

    public  void  handleResult(String action, com.briteto.jyengine.EngineState.GameMode mode, ResultCallback callback) {
        // The flag is set before the caller's callback runs, so the callback already sees
        // GameConfig.inGame as true.
        GameConfig.inGame = true;
        callback.onResult(action,mode);

    }

}
