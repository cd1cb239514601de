/*
 * Handles a queue-poll reply for a FullScreenManager. On HTTP 200, status 200 enters the game
 * through owner.enterGame with the same callback, 201 refreshes GameConfig.queuePos, and other
 * statuses are ignored. Parse errors are logged with the body, other HTTP codes show a toast, and
 * onError does nothing.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.util.Log;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.PlatformHelper;
import com.briteto.jyengine.report.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QueueCallback implements ReportCallback {
    QueueCallback(FullScreenManager a, final FullScreenManager.ResultCallback callback)
    { this.owner = a;
        this.request = callback;
    }

    final FullScreenManager owner;
    final FullScreenManager.ResultCallback request;
    @Override
    public void onResult(String body,int code,String msg)
    {
        Log.w("Constraints", "playQueue body: " + body);
        Log.w("Constraints", "playQueue code: " + code);
        Log.w("Constraints", "playQueue msg: " + msg);
        if(code==200) {
            try {
                JSONObject result = new JSONObject(body);
                int status = result.getInt("status");
                result.getString("msg");
                // data is read before the status check. A reply without a data object throws
                // JSONException and does not enter the game, even on status 200.
                JSONObject data = result.getJSONObject("data");
                if (status == 200)
                    owner.enterGame(request);
                else if (status == 201) {
                    GameConfig.queuePos = data.getInt("queue_pos");
                }
            } catch (JSONException e) {
                app.common.util.log.AppLogger.info("排队接口解析出错:  " + body);
            }
        }
        else {
            PlatformHelper.showToast("排队失败！|" + code + "|" + msg);
        }
    }
    @Override
    public void onError(java.lang.Exception e)
    {

    }
}
