package com.tordedex.cloud.platform.CloudGame;

import android.os.Build;

import com.briteto.jyengine.EngineState;

/**
 * Mutable settings passed to playGame. isDebug, gameCode and channel are also passed to it as
 * separate arguments.
 */
public class GameConfig2
{
    /**
     * extraInfo and statusCode have no field initialiser, so they are set only here.
     */
    public GameConfig2(){
        accountId = "";
        extraInfo = "";
        statusCode = 0;
    }

    public String accountId = "";
    public boolean isDebug = false;
    public String gameCode = "";
    public String channel = "";
    public String userToken = "";
    public int screenMode = 7;
    public int clarity = 1;
    public int frameRate = 1;
    public String appVersion = "";
    public String packageName = "";
    public String deviceId = "";
    public int gradeLevel = 1;
    public String region = "";
    public String language = "";
    public int retryCount = 0;
    /**
     * deviceModel is read from Build.MODEL when the object is built; the other strings start
     * empty.
     */
    public String deviceModel = Build.MODEL;
    /** Game id: GameId of PlayGame, the queue, chats and the live start. */
    public String gameId = "";
    public boolean isHd = false;
    /** The engine's version (the one reports and analytics send). */
    public String sdkVersion = EngineState.getInstance().sdkVersion;
    public String platform = "";
    public int mode = 0;

    public String extraInfo;
    public int statusCode;

    /** Display grade from GameControl, sent back as DisplayGrade. */
    public int displayGrade = 0;
    /** Debug overlay (hint view) on the game screen. */
    public boolean debugEnabled = false;
    public int danmuMode = 0;
    public int speakMode = 0;
    public int settingId = 0;
    /** sc_id of the session as text. */
    public String scId = "";
}
