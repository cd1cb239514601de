package com.tordedex.cloud.platform.CloudGame;

import android.app.Activity;
import android.content.Context;
import android.view.InputDevice;
import android.view.View;

import com.briteto.jyengine.input2.DeviceScanner;
import com.briteto.jyengine.report.ReportCallback;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;
import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TimeOutLayer;
import com.tordedex.cloud.platform.MyUIView.ui.VirtualKeyboardLayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.JavaHelper;
import com.tordedex.cloud.platform.utils.KeyPressDetector;

import org.cocos2dx.cpp.AppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Single shared holder of the cloud-game flow: PlayGame, the queue poll and its cancel, the idle
 * monitor, and the requests the overlay layers send to the game screen (CustomGameActivity, or
 * the live room's GameFullScreen while a room game runs).
 */
public class CloudGameManager {
    private static CloudGameManager instance;

    // 排队轮询
    Timer pollTimer = null;
    TimerTask pollTask = null;

    // 无操作计时
    private Timer idleTimer = null;
    private final KeyPressDetector keyPressDetector = new KeyPressDetector();

    // 游戏时长: the cloud game's play-time timer; the throttle is shared by every screen
    private Timer playTimeTimer = null;
    private static long lastCheckTime = 0;
    /**
     * Counts consecutive empty play-time replies. It starts at 2, so the second empty reply in a
     * row stops the game.
     */
    int retryCount = 2;

    CloudGameManager() {
        // A long press on START (108) opens the settings popup.
        keyPressDetector.setListener(new KeyPressDetector.LongPressListener() {
            @Override
            public void onLongPress() {
                CustomGameActivity.sendShowSettingsPop();
            }
        });
    }

    public static CloudGameManager getInstance() {
        if (instance == null) {
            instance = new CloudGameManager();
        }
        return instance;
    }

    /**
     * Once at app start: the saved settings and the full-screen mode; games can start after it.
     */
    public void init(Context context) {
        GameConfig.userSettings = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        GameConfig.fullScreenMode = GameConfig.userSettings.getInt("full_screen", 0);
        GameConfig.sdkInitialized = true;
    }

    /**
     * PlayGame for GameConfig.session: 200 opens the game screen, 201 queues (badge and a poll
     * every 10 s), other results show the server's message.
     */
    public void playGame(Activity activity) {
        if (!GameConfig.sdkInitialized) {
            PlatformHelper.showToast("等待初始化中");
            return;
        }
        resetGameState();
        GameRequestHelper.startGame(activity, GameConfig.session, new PlayGameCallback(this, activity));
    }

    /** Polls PlayQueue every 10 s, the first time 10 s from now. */
    void startQueuePoll(final Activity activity) {
        stopQueuePoll();
        pollTimer = new Timer();
        pollTask = new TimerTask() {
            @Override
            public void run() {
                GameRequestHelper.notifyQueueStatus(GameConfig.playQueueId, GameConfig.session.gameId,
                        GameConfig.serverId, new QueueCallback(CloudGameManager.this, false, activity));
            }
        };
        pollTimer.schedule(pollTask, 10000, 10000);
    }

    void stopQueuePoll() {
        try {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }
            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Leaves the queue: stops the poll, tells the server (CancelQueue) and removes the badge. */
    public void cancelQueue() {
        stopQueuePoll();
        GameRequestHelper.notifyResult(GameConfig.playQueueId, new ReportCallback() {
            @Override
            public void onResult(String body, int code, String msg) {
                PlatformHelper.log("CancelQueue: " + code + "|" + msg);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
        GameConfig.queueState = 0;
        GameConfig.queuePos = 0;
        AppActivity.removeFloatingWindow();
    }

    /** Puts the shared flags back to their starting values (before a start and after a game). */
    public void resetGameState() {
        stopIdleMonitor();
        stopPlayTimeCheck();
        AnalyticsTracker.getInstance().initialized = false;
        GameConfig.queueState = 0;
        GameConfig.queuePos = 0;
        GameConfig.countdownSeconds = 30;
        GameConfig.inGame = false;
        GameConfig.idleTicks = 0;
        GameSetPopLayer.shakeEnabled = true;
        GameSetPopLayer.keyIconVisible = true;
        VirtualKeyboardLayer.fromServer = false;
        VirtualKeyboardLayer.planName = "";
        VirtualKeyboardLayer.showImages = true;
    }

    /**
     * Any input (keyCode -999 = motion) resets the idle counter; key 108 also feeds the long-press
     * detector.
     */
    public void updateIdleMonitor(int keyCode, boolean down) {
        GameConfig.idleTicks = 0;
        if (keyCode == -999) {
            return;
        }
        long now = System.currentTimeMillis();
        if (down) {
            keyPressDetector.onKeyDown(keyCode, now);
        } else {
            keyPressDetector.onKeyUp(keyCode, now);
        }
    }

    /**
     * Counts idle seconds while the game is on screen; after GameConfig.exitIdleTicks of them the
     * game is quit. (Minimised, the floating window counts the same seconds down.)
     */
    public void startIdleMonitor() {
        stopIdleMonitor();
        GameConfig.idleTicks = 0;
        idleTimer = new Timer();
        idleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!GameConfig.playing) {
                    return;
                }
                GameConfig.idleTicks++;
                if (GameConfig.idleTicks >= GameConfig.exitIdleTicks) {
                    stopIdleMonitor();
                    quitGame();
                }
            }
        }, 1000, 1000);
    }

    void stopIdleMonitor() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
    }

    /** From the cloud game's start: the play-time check every 5 s (the server is asked at most once a minute). */
    void startPlayTimeCheck(final CustomGameActivity screen) {
        stopPlayTimeCheck();
        playTimeTimer = new Timer();
        playTimeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkPlayTime(screen.virtualHandle, screen);
            }
        }, 0, 5000);
    }

    void stopPlayTimeCheck() {
        if (playTimeTimer != null) {
            playTimeTimer.cancel();
            playTimeTimer = null;
        }
    }

    /**
     * UpdatePlayTime for the game on screen (overlay: its virtual handle layer; screen: the cloud game's,
     * null for the live room's): tips, the countdown bar, the pay layer when the platform stops the game.
     * Skipped while a game is starting. Otherwise it hits the server at most once per 60 000 ms
     * across all screens.
     */
    public void checkPlayTime(TheVirtualHandleLayer overlay, CustomGameActivity screen) {
        if (GameConfig.gameStarting)
            return;


        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCheckTime < 60000) {
            return;
        }

        lastCheckTime = currentTime;

        ServerApi svrApi = new ServerApi();
        String sresult = svrApi.updatePlayTime(GameConfig.session.gameId);
        PlatformHelper.log(
                "getTime:" + sresult
        );
        // An empty reply decrements the counter and any other reply resets it. An empty string
        // also fails JSON parsing and lands in the outer catch.
        if (sresult.equals("")) {
            retryCount--;
        } else {
            retryCount = 2;
        }
        try {
            JSONObject objResult = new JSONObject(sresult);
            String serverMsg = objResult.getString("Description");
            int res = objResult.getInt("Result");
            int errorCode = objResult.getInt("Code");
            // Failures inside Data only skip the tips and countdown handling. The Result/Code
            // branch below still runs.
            try {
                JSONObject objData = new JSONObject(objResult.getString("Data"));
                try {
                    boolean streamGateway = objData.getBoolean("IsStopGameServer");
                    if (streamGateway) {
                        PlatformHelper.showToast(objData.getString("StopServerText"));
                        if (screen != null) {
                            screen.showPayLayer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray tipArray = new JSONArray(objData.getString("Tips"));
                for (int i = 0; i < tipArray.length(); i++) {
                    if (!tipArray.getString(i).equals("")) {
                        PlatformHelper.showToast(tipArray.getString(i));
                    }
                }
                int playableTime = objData.getInt("PlayableTime");
                int countDownTime = objData.getInt("CountDownTime");
                System.out.println("LAAAAAAAAAA PlayableTime = " + playableTime);
                System.out.println("LAAAAAAAAAA CountDownTime = " + countDownTime);
                // If both values are 0, the countdown layer is left alone.
                if (playableTime != 0 || countDownTime != 0) {
                    // The countdown is added once playable minutes drop to the threshold. For
                    // example, 3 minutes becomes 180 seconds. It is removed if the playable time
                    // rises above the threshold again, and there is only ever one layer at a time.
                    if (playableTime <= countDownTime && overlay != null && overlay.timeOutLayer == null) {
                        TimeOutLayer.remainingSeconds = playableTime * 60;
                        overlay.addTimeOutLayer(overlay.context);
                    } else if (playableTime > countDownTime && overlay != null && overlay.timeOutLayer != null) {
                        overlay.timeOutLayer.stopTimer();
                        overlay.timeOutLayer = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (errorCode == 0 && res == 0) {
                JSONObject objData = new JSONObject(objResult.getString("Data"));
                boolean streamIsFree = objData.getBoolean("IsFree");
                int moguNum = objData.getInt("MoguNum");
                // Below 500 MoguNum, a start request is flagged on the handle layer.
                if (moguNum < 500) {
                    TheVirtualHandleLayer.startRequested = true;
                }
            } else if (errorCode == 1) {
                PlatformHelper.showToast(serverMsg);
                new PollingLoadThread("101", "UpdatePlayTime.ashx:" + sresult).start();
            } else {
                PlatformHelper.showToast(serverMsg);
                AnalyticsTracker.getInstance().extra = "999";
                new PollingLoadThread("999", "UpdatePlayTime.ashx:" + sresult).start();
            }
        } catch (JSONException e) {
            // A stop only happens after the retry budget is used up. With 2 → 1 → 0, that means
            // two consecutive empty replies.
            if (retryCount <= 0) {
                AnalyticsTracker.getInstance().extra = "999";
                (new ServerApi()).logError(AnalyticsTracker.getInstance().extra, "UpdatePlayTime.ashx:" + sresult, "sj");
                quitGame();
                e.printStackTrace();
            }
        }
    }

    /** True when a hardware game controller is connected. */
    public boolean selectInputDevice() {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && !device.isVirtual() && DeviceScanner.isGameController(device)) {
                return true;
            }
        }
        return false;
    }

    /** True while the cloud-game screen is open (its handler is cleared when it closes). */
    private static boolean cloudScreen() {
        return CustomGameActivity.messageHandler != null;
    }

    /** Ends the running game. */
    public void quitGame() {
        if (cloudScreen()) {
            CustomGameActivity.sendReload();
        } else {
            GameFullScreen.requestGameExit();
        }
    }

    /** Adds a layer on top of the game screen. */
    public void bindView(View view) {
        if (cloudScreen()) {
            CustomGameActivity.sendAddLayer(view, 99);
        } else {
            GameFullScreen.sendViewMessage(view, 99);
        }
    }

    public void addLayer(View view) {
        bindView(view);
    }

    public void callbackToJs(View view) {
        bindView(view);
    }

    /** Tells the lobby a state of the game ("minimize", ...). */
    public void callbackToJs(String state) {
        JavaHelper.invokeBackAction("startGameCallBack", state);
    }

    /** After the account binding in the browser: the lobby reloads the user. */
    public void callbackToJs(Activity activity) {
        JavaHelper.invokeBackAction("bindAccoutBack", "");
    }

    /** Full screen ⇄ original size, saved, then the game frame is laid out again. */
    public void toggleFullScreen() {
        GameConfig.fullScreenMode = GameConfig.fullScreenMode == 0 ? 1 : 0;
        if (GameConfig.userSettings != null) {
            GameConfig.userSettings.edit().putInt("full_screen", GameConfig.fullScreenMode).apply();
        }
        CustomGameActivity.sendModifySuccess();
    }

    /** Hides (true) or shows (false) the navigation bar. */
    public void applySettingChange(boolean hideNavigationBar) {
        if (cloudScreen()) {
            CustomGameActivity.sendFlagChanged(hideNavigationBar);
        } else {
            GameFullScreen.sethideNavigationBar(hideNavigationBar);
        }
    }

    /** Turns the debug overlay of the session on or off. */
    public void setSessionFlag(boolean enabled) {
        GameConfig.session.debugEnabled = enabled;
        CustomGameActivity.sendToggleHint();
    }

    /** Asks the server for the level config of a display grade; the callback hands it to the engine. */
    public void setCodeRate(int level, ReportCallback callback) {
        GameRequestHelper.notifyLevelConfig(GameConfig.sessionId, level, callback);
    }

    /** The game was switched to another device: the screen shows the switch-success popup. */
    public void refreshGameView() {
        CustomGameActivity.sendSwitchGameSuccess();
    }
}
