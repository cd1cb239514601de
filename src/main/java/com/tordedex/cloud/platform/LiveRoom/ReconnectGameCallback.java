/*
 * Handles the reconnect-game reply for a FullScreenManager, following the start-game path without
 * queueing. On HTTP 200 with status 200 it stores sc_id as the session id in GameConfig and passes
 * the data to owner.handleResult in reconnect mode. Any other status is dropped without a message,
 * and the owner's tasks are not stopped here. Non-200 codes are logged through logError, reported
 * back as playGameResult 999 and shown as a toast.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.util.Log;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.CloudGame.response.GameResponse;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.utils.JavaHelper;
import com.briteto.jyengine.report.ReportCallback;
import com.briteto.jyengine.EngineState.GameMode;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class ReconnectGameCallback implements ReportCallback {
    ReconnectGameCallback(FullScreenManager a, final FullScreenManager.ResultCallback callback)
    { this.owner = a;
        this.request = callback;
    }

    final FullScreenManager owner;
    final FullScreenManager.ResultCallback request;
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
                Log.w("Constraints", "result.data.getAsString()" + result.data.toString());
                if(status==200) {
                    // A missing sc_id gives 0, which is stored as scId "0".
                    GameConfig.sessionId = result.getScId();
                    int sessionId = result.getScId();
                    GameConfig.sessionId = sessionId;
                    GameConfig.session.scId =     String.valueOf(GameConfig.sessionId);
                    // A missing VideoCode throws inside this try and is only printed, so the
                    // reconnect still reaches handleResult.
                    try {
                        result.data.get("VideoCode").getAsString();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // GAME_MODE_RECONNECT is the only difference from the start-game call to
                    // handleResult.
                    owner.handleResult(result.data.toString(),GameMode.GAME_MODE_RECONNECT, request);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        else {
            new ServerApi().logError("999","playGame.ashx|"+msg ,"sj");
            JavaHelper.invokeBackAction("playGameResult", "999");
            PlatformHelper.showToast("启动游戏失败！|" + code + "|" + msg);
        }
    }
    @Override
    public void onError(java.lang.Exception e)
    {
        // Errors are printed, reported back and shown to the user.
        System.out.println("err--启动游戏="+e);
        JavaHelper.invokeBackAction("playGameResult", "999");
        PlatformHelper.showToast("启动游戏失败！|" + e);
    }
}
