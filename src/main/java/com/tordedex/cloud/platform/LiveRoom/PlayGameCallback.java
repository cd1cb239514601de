/*
 * Handles the start-game reply for a FullScreenManager. On HTTP 200 the body is read as a
 * GameResponse. Status 200 stores the session id in GameConfig, passes data to owner.handleResult
 * in normal mode and stops the owner's tasks. Status 201 means the user is queued, so polling is
 * restarted and the queue fields are stored. Any other status shows the server message. HTTP
 * failures and transport errors report playGameResult 999 back and show a toast.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.util.Log;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.CloudGame.response.GameResponse;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.JavaHelper;
import com.briteto.jyengine.report.ReportCallback;
import com.briteto.jyengine.EngineState.GameMode;

import java.util.Timer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

class PlayGameCallback implements ReportCallback {
    final FullScreenManager owner;
    final FullScreenManager.ResultCallback request;
    PlayGameCallback(FullScreenManager a, final FullScreenManager.ResultCallback callback)
    {
        this.owner = a;
        this.request = callback;
    }
    @Override
    public void onResult(String body, int code, String msg)
    {
        Log.w("Constraints", "playGame body: " + body);
        Log.w("Constraints", "playGame code: " + code);
        Log.w("Constraints", "playGame msg: " + msg);
        if(code==200){
            Gson JsonParser = new Gson();
            try
            {
                GameResponse result = JsonParser.fromJson(body, GameResponse.class);
                int status = result.status;
                Log.w("Constraints", "result.status" + result.status);
                Log.w("Constraints", "result.data.getAsString()" + String.valueOf(result.data));
                if(status==200) {
                    // getScId yields 0 when sc_id is absent, so the session id then becomes "0".
                    // For example, sc_id 4021 gives sessionId 4021 and scId "4021".
                    GameConfig.sessionId = result.getScId();
                    int sessionId = result.getScId();
                    GameConfig.sessionId = sessionId;
                    GameConfig.session.scId =     String.valueOf(GameConfig.sessionId);
                    if (result.data.get("VideoCode") != null) result.data.get("VideoCode").getAsString();
                    owner.handleResult(result.data.toString(),GameMode.GAME_MODE_NORMAL, request);
                    owner.stopTasks();
                }else if(status==201){
                    //关闭轮询
                    try {
                        // Any earlier timer and poll task are cancelled and cleared before a new
                        // pair is made, so a repeated 201 reply replaces the poller rather than
                        // adding one. PollTask is an inner class of FullScreenManager, hence
                        // owner.new.
                        if (owner.timer != null) {
                            owner.timer.cancel();
                            owner.timer = null;
                        }
                        if (owner.pollTask != null) {
                            owner.pollTask.cancel();
                            owner.pollTask = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    owner.timer = new Timer();
                    owner.pollTask = owner.new PollTask(request);
                    owner.timer.schedule(owner.pollTask, 10000, 10000);//10秒后开始轮询，轮询间隔10秒
                    //返回排队信息
                    try {
                        // Polling is scheduled before this parse. A missing play_queue_id,
                        // queue_pos or QueueTips therefore only logs the body and leaves polling
                        // running, and queueState 1 is set only when all three are read.
                        JSONObject root = new JSONObject(body);
                        JSONObject msgData = root.getJSONObject("data");
                        GameConfig.playQueueId = msgData.getInt("play_queue_id");
                        GameConfig.queuePos  = msgData.getInt("queue_pos");
                        GameConfig.queueTips = msgData.getString("QueueTips");
                        GameConfig.queueState = 1;
                        LiveRequestManager f = LiveRequestManager.getInstance();
                        if(!f.running){
                            HouseActivity.requestFloatWindow();
                        }
                    } catch (JSONException e) {
                        app.common.util.log.AppLogger.info("开始游戏接口解析出错:  " + body);
                    }
                }else{
                    // An empty msg falls back to a fixed VIP-level toast. A null msg would throw,
                    // since only JsonSyntaxException is caught.
                    if(result.msg.isEmpty()) {
                        PlatformHelper.showToast("您当前vip等级无法启动该游戏");
                    }else{
                        PlatformHelper.showToast(result.msg);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        else {
            // Non-200 HTTP codes are also reported through logError with code 999 before the
            // shared playGameResult 999 callback and toast; onError skips the logError step.
            new ServerApi().logError("999","playGame.ashx|"+msg ,"sj");
            JavaHelper.invokeBackAction("playGameResult", "999");
            PlatformHelper.showToast("启动游戏失败！|" + code + "|" + msg);
        }
    }
    @Override
    public void onError(java.lang.Exception e)
    {
        JavaHelper.invokeBackAction("playGameResult", "999");
        PlatformHelper.showToast("启动游戏失败！|" + e.getMessage());
    }
}
