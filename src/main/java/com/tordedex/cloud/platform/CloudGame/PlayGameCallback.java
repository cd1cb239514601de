/*
 * Handles the reply to a play request: a failed call logs an error, reports "999" through
 * invokeBackAction and shows a toast, while a successful one is routed by the status inside the
 * body. On a start, the session id goes into GameConfig, queue polling stops and
 * CustomGameActivity opens with the reply's data. On a queue, the position fields go into
 * GameConfig and the owner starts polling. Errors while parsing are only printed.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.briteto.jyengine.EngineState;
import com.briteto.jyengine.report.ReportCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tordedex.cloud.platform.CloudGame.response.GameResponse;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.JavaHelper;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the PlayGame reply of CloudGameManager.playGame. 200 opens CustomGameActivity in normal
 * mode, 201 queues the player (badge, poll every 10 s), other statuses toast the server message.
 */
class PlayGameCallback implements ReportCallback {
    final CloudGameManager owner;
    final Activity activity;

    PlayGameCallback(CloudGameManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResult(String body, int code, String msg) {
        Log.w("Constraints", "playGame body: " + body);
        // The callback's own code is checked first, and on failure the body is never parsed.
        if (code != 200) {
            new ServerApi().logError("999", "playGame.ashx|" + msg, "sj");
            JavaHelper.invokeBackAction("playGameResult", "999");
            PlatformHelper.showToast("启动游戏失败！|" + code + "|" + msg);
            return;
        }
        try {
            GameResponse result = new Gson().fromJson(body, GameResponse.class);
            if (result.status == 200) {
                GameConfig.sessionId = result.getScId();
                // session.scId keeps the string form of the same id that sessionId holds.
                GameConfig.session.scId = String.valueOf(GameConfig.sessionId);
                // Polling stops and queueState goes back to 0 before the game opens, so a player
                // admitted from the queue is no longer polled.
                owner.stopQueuePoll();
                GameConfig.queueState = 0;
                // Out of the queue: its badge goes.
                AppActivity.removeFloatingWindow();
                GameConfig.inGame = true;
                // The platform counts this session until its end reports ExitGame (onGameStop).
                GameConfig.loggedIn = true;
                // Without an activity, the shared PlatformHelper.context is used; starting an
                // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
                // added below.
                Context context = activity != null ? activity : PlatformHelper.context;
                Intent intent = new Intent(context, CustomGameActivity.class);
                // The game data is passed as its string form under the "GameData" key.
                intent.putExtra("GameData", result.data.toString());
                intent.putExtra("start_game_mode", EngineState.GameMode.GAME_MODE_NORMAL);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else if (result.status == 201) {
                try {
                    // The queue fields are read from the raw body with org.json, not from the Gson
                    // result. queueState becomes 1 only after all three have been read, and a
                    // missing field returns before polling starts.
                    JSONObject data = new JSONObject(body).getJSONObject("data");
                    GameConfig.playQueueId = data.getInt("play_queue_id");
                    GameConfig.queuePos = data.getInt("queue_pos");
                    GameConfig.queueTips = data.getString("QueueTips");
                    GameConfig.queueState = 1;
                } catch (JSONException e) {
                    app.common.util.log.AppLogger.info("开始游戏接口解析出错:  " + body);
                    return;
                }
                owner.startQueuePoll(activity);
                // The queue badge ("第 N 位") over the lobby.
                AppActivity.minimizeToFloatingWindow(0);
            } else if (result.msg == null || result.msg.isEmpty()) {
                PlatformHelper.showToast("您当前vip等级无法启动该游戏");
            } else {
                PlatformHelper.showToast(result.msg);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        PlatformHelper.showToast("启动游戏失败！|" + e);
    }
}
