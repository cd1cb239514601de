/*
 * Handles the reply to a queue request through the engine's ReportCallback. Only HTTP 200 bodies
 * are parsed, and any other status shows a tip with the code and body. Inner status 200 either
 * starts play through the manager, when this is the final step, or stops polling, sets
 * GameConfig.queueState to 2, restores the floating window, notifies the app and starts a
 * CountdownThread. That thread cancels the queue if the game has not begun when the countdown
 * ends. Status 201 only stores the queue position.
 */
package com.tordedex.cloud.platform.CloudGame;

import android.app.Activity;
import android.util.Log;

import com.tordedex.cloud.platform.PlatformHelper;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

class QueueCallback implements com.briteto.jyengine.report.ReportCallback {
    final CloudGameManager outer;
    /**
     * Chooses between starting the game at once and entering the countdown after the queue
     * succeeds.
     */
    final boolean isFinalStep;
    final Activity activity;

    QueueCallback(CloudGameManager manager, boolean finalStep, Activity activity) {
        outer = manager;
        isFinalStep = finalStep;
        this.activity = activity;
    }

    @Override
    public void onResult(String body, int statusCode, String errorMsg) {
        Log.w("Constraints", "playQueue body: " + body);
        Log.w("Constraints", "playQueue code: " + statusCode);
        Log.w("Constraints", "playQueue msg: " + errorMsg);
        if (statusCode == 200) {
            try {
                JSONObject obj = new JSONObject(body);
                int innerStatus = obj.getInt("status");
                // Read only as a check: a body without "msg" or "data" throws JSONException and is
                // logged like any other unparsable body.
                obj.getString("msg");
                JSONObject obj2 = obj.getJSONObject("data");
                if (innerStatus == 200) {
                    if (isFinalStep) {
                        outer.playGame(activity);
                        return;
                    }

                    try {
                        // Cancels and clears both of the manager's shared polling fields. A
                        // failure while cancelling is printed and does not stop the steps that
                        // follow.
                        if (outer.pollTimer != null) {
                            outer.pollTimer.cancel();
                            outer.pollTimer = null;
                        }
                        if (outer.pollTask != null) {
                            outer.pollTask.cancel();
                            outer.pollTask = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GameConfig.queueState = 2;
                    AppActivity.restoreFromFloatingWindow();
                    AppActivity.onQueueSuccess();
                    // Passes this callback so the thread can reach the manager's cancelQueue.
                    CountdownThread countdown = new CountdownThread(this);
                    countdown.start();
                    return;
                }
                if (innerStatus == 201) {
                    GameConfig.queuePos = obj2.getInt("queue_pos");
                    return;
                }
                // Other inner statuses are ignored without any message.
                return;
            } catch (JSONException e2) {
                app.common.util.log.AppLogger.info("排队接口解析出错:  " + body);
                return;
            }
        }
        PlatformHelper.showTip("排队失败！|" + statusCode + "|" + body);
    }

    @Override
    public void onError(Exception e) {
    }
}
