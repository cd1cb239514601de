package com.tordedex.cloud.platform.CloudGame.response;

import c.b.b.w;

public class GameResponse {
    public GameResponse() {
    }
    public int status;
    public String msg;


    public w data;

    /**
     * Returns 0 when data is null or data.a("sc_id") yields null. Callers cannot tell a missing id
     * from an id of 0.
     */
    public int getScId() {
        if (data != null && data.a("sc_id") != null) {
            return data.a("sc_id").a();
        }
        return 0;
    }

    public static String buildResponse(int status, String msg, w data) {
        w root = new w();
        try {
            root.a("status", status);
            root.a("msg", msg);
            root.a("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

}
