/*
 * Builds a response string shaped {msg, status, data: {level_config}} with org.json. A failing put
 * is printed and the partly built object is still returned. LevelData is a Gson-mapped holder for
 * the same level_config field.
 */
package com.tordedex.cloud.platform.CloudGame.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class JsonResponseBuilder {
    public LevelData data;

    public JsonResponseBuilder() {
    }
    public static String buildResponse(String msg, int status, String levelConfig) {
        JSONObject root = new JSONObject();
        try {
            root.put("msg", msg);
            root.put("status", status);
            JSONObject data = new JSONObject();
            data.put("level_config", levelConfig);
            root.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }
    public static class LevelData {
        public LevelData() {
        }
        @SerializedName("level_config")
        public String levelConfig;
    }
}
