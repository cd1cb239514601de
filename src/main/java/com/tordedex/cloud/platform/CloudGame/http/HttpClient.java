package com.tordedex.cloud.platform.CloudGame.http;

import e.H;
import e.L;
import e.N;

import java.util.concurrent.TimeUnit;

/**
 * One shared instance is created on the first getInstance call and holds the configured client.
 */
public class HttpClient {
    private static HttpClient instance;
    static int retryCount = 0;
    HttpClient() {
        H.a_2 builder = new H.a_2();
        // 设置超时时间
        builder.a(10, TimeUnit.SECONDS);
        builder.b(10, TimeUnit.SECONDS);
        this.client = builder.a();

    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * The shared retry counter is reset for each post, so every call starts a fresh three-retry
     * budget. Build errors go to onError instead of being thrown.
     */
    public static void post(String url, N requestBody, final HttpCallback callback) {
        try {
            retryCount = 0;
            L.a_2 req = new L.a_2();
            req.b(url);
            req.a(requestBody);
            L request = req.a();
            getInstance().client
                    .a(request)
                    .a(new HttpPostCallback(request,callback));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    H client;

}
