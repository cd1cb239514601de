package com.tordedex.cloud.platform.CloudGame;

import android.content.SharedPreferences;

/**
 * Process-wide state of the cloud-game session, shared by the game screen, the live room, the
 * overlay layers and the floating window. Every member is static.
 */
public class GameConfig {

    /** Settings of the game to start (PlayGame fields, ids); never null. */
    public static GameConfig2 session = new GameConfig2();

    /** sc_id of the running session (PlayGame reply). */
    public static int sessionId = 0;

    // Queue: playQueueId/queuePos/queueTips from a 201 PlayGame reply; queueState 0 none, 1 queued,
    // 2 queue done (countdown running).
    public static int playQueueId = 0;
    public static int queuePos = 0;
    public static int queueState = 0;
    public static String queueTips = "";
    /** Seconds left to enter the game once the queue is done. */
    public static int countdownSeconds = 30;
    public static int serverId = 0;

    public static boolean inGame = false;
    public static boolean playing = false;
    public static boolean paused = false;
    public static boolean keyboardShown = false;
    public static boolean gameStarting = false;
    public static boolean restartRequested = false;
    public static boolean pendingLogin = false;
    public static boolean loggedIn = false;
    /** Set by CloudGameManager.init; games are not started before. */
    public static boolean sdkInitialized = false;
    public static boolean skipCheck = false;
    /** true = navigation bar hidden. */
    public static boolean debugMode = false;

    /** 0 original size, 1 full screen; saved as "full_screen" in userSettings. */
    public static int fullScreenMode = 0;
    /** VIP level of the user; at 1 or below the grades from 8 up are locked. */
    public static int errorCode = 0;
    /** Seconds without input before the game is quit; the floating window counts them down. */
    public static int exitIdleTicks = 600;
    /** Seconds since the last input (reset by every key, touch and motion). */
    public static int idleTicks = 0;
    /** Current ping in ms. */
    public static int retryCount = 0;
    /** Chat room id and last chat id from the lobby. */
    public static int frameCount = 0;
    public static long lastTouchTime = 0;
    /** x, y, width, height of the game frame in the window. */
    public static int[] viewportRect = new int[4];

    public static SharedPreferences userSettings = null;
}
