package com.tordedex.cloud.platform.CloudGame;

import android.app.Activity;
import android.content.Context;
import android.view.InputDevice;
import android.view.View;

import com.briteto.jyengine.input2.DeviceScanner;
import com.briteto.jyengine.report.ReportCallback;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;
import com.tordedex.cloud.platform.MyUIView.ui.GameSetPopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.VirtualKeyboardLayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;
import com.tordedex.cloud.platform.utils.JavaHelper;
import com.tordedex.cloud.platform.utils.KeyPressDetector;

import org.cocos2dx.cpp.AppActivity;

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
        AppActivity.F();
    }

    /** Puts the shared flags back to their starting values (before a start and after a game). */
    public void resetGameState() {
        stopIdleMonitor();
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
