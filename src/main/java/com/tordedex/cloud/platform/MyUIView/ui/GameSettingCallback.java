/*
 * Handles the server reply to a GameSetPopLayer's GetGameSetting request. On success it stores the
 * settings and builds the popup's view; on any failure it closes the popup. Replies for other
 * method names are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback handler for game setting query
 */
class GameSettingCallback implements ResultListener {
    final GameSetPopLayer popLayer;

    GameSettingCallback(GameSetPopLayer layer) {
        popLayer = layer;
    }

    @Override
    public void onResult(String result, String methodName) {
        if (methodName.equals("GetGameSetting")) {
            try {
                JSONObject response = new JSONObject(result);
                // Success needs both Code 0 and Result 0; a nonzero value in either closes the
                // popup and toasts the reply's Description.
                int code = response.getInt("Code");

                if (code == 0) {
                    int state = response.getInt("Result");
                    if (state == 0) {
                        // Data carries the settings as a JSON string, so it is parsed a second
                        // time here; gameSettings is assigned before buildView runs.
                        popLayer.gameSettings = new JSONObject(response.getString("Data"));
                        popLayer.buildView();
                    } else {
                        popLayer.close();
                        PlatformHelper.showToast(response.getString("Description"));
                    }
                } else {
                    popLayer.close();
                    PlatformHelper.showToast(response.getString("Description"));
                }
            } catch (JSONException e) {
                // Malformed JSON prints a stack trace and closes the popup.
                e.printStackTrace();
                popLayer.close();
            }
        }
    }
}
