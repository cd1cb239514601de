package com.tencent.liteav.demo.play.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.demo.play.model.TimedLabel;
import com.tencent.liteav.demo.play.model.VideoQuality;
import com.tencent.liteav.demo.play.net.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the VOD info address for a video's play info and reports it to a PlayerEventListener on
 * the main thread. The answer is a JSON object: "code" (0 = success) and "message", then
 * "url", "title", "coverUrl", "duration" (seconds), "qualities" ([{name, title, url}]) and
 * "keyLabels" ([{time, text}]).
 */
public class VodRequester {

    private final String infoUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Set by parseResponse when it succeeds; passed to onSuccess. */
    PlayInfo result;

    public VodRequester(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void request(PlayerEventListener listener) {
        HttpClient.get(infoUrl, new ResponseCallback(this, listener));
    }

    /**
     * Returns true and stores the info in result when the answer is a success; otherwise posts
     * the matching error to the listener and returns false.
     */
    boolean parseResponse(String response, PlayerEventListener listener) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code", -1);
            if (code != 0) {
                post(new CodeErrorTask(this, listener, code, json.optString("message")));
                return false;
            }
            PlayInfo info = new PlayInfo();
            info.url = json.getString("url");
            info.title = json.optString("title");
            info.coverUrl = json.optString("coverUrl");
            info.duration = json.optInt("duration");
            JSONArray qualities = json.optJSONArray("qualities");
            if (qualities != null) {
                for (int i = 0; i < qualities.length(); i++) {
                    JSONObject quality = qualities.getJSONObject(i);
                    info.qualities.add(new VideoQuality(quality.optString("name"), quality.optString("title"),
                            quality.getString("url")));
                }
            }
            JSONArray labels = json.optJSONArray("keyLabels");
            if (labels != null) {
                for (int i = 0; i < labels.length(); i++) {
                    JSONObject label = labels.getJSONObject(i);
                    info.keyLabels.add(new TimedLabel(label.optString("text"), label.getInt("time")));
                }
            }
            result = info;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            post(new RequestErrorTask(this, listener));
            return false;
        }
    }

    /** Runs the task on the main thread. */
    void post(Runnable task) {
        handler.post(task);
    }
}
