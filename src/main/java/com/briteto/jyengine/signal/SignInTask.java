/*
 * Builds the sign_in JSON message, with extraInfo as uid and SignalClient.md5 of extraInfo
 * followed by playUrl as sign (uid "u1" and playUrl "p" hash "u1p"), and sends it through the
 * client's socket. A JSON failure is reported through runReportError instead of being sent.
 */
package com.briteto.jyengine.signal;

import org.json.JSONException;
import org.json.JSONObject;

import com.briteto.jyengine.EngineState;

public class SignInTask implements Runnable {
    public final SignalClient signalClient;

    public SignInTask(SignalClient signalClient) {
        this.signalClient = signalClient;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", "sign_in");
            json.put("type", "ua");
            json.put("uid", EngineState.getInstance().extraInfo);
            json.put("sign", SignalClient.md5(EngineState.getInstance().extraInfo + EngineState.getInstance().playUrl));
            SignalClient.getClient(this.signalClient).sendMessage(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            SignalClient.runReportError(this.signalClient,"signToMSInternal json error: " + e.toString());
        }
    }
}
