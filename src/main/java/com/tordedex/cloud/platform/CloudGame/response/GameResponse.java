package com.tordedex.cloud.platform.CloudGame.response;

import com.google.gson.JsonObject;

public class GameResponse {
    public GameResponse() {
    }
    public int status;
    public String msg;


    public JsonObject data;

    /**
     * Returns 0 when data is null or data.get("sc_id") yields null. Callers cannot tell a missing id
     * from an id of 0.
     */
    public int getScId() {
        if (data != null && data.get("sc_id") != null && !data.get("sc_id").isJsonNull()) {
            return data.get("sc_id").getAsInt();
        }
        return 0;
    }

    public static String buildResponse(int status, String msg, JsonObject data) {
        JsonObject root = new JsonObject();
        try {
            root.addProperty("status", status);
            root.addProperty("msg", msg);
            root.add("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

}
