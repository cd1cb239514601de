/*
 * Holds one lazily created OkHttpClient with 10-second connect and read timeouts and sends
 * asynchronous POST requests through it. post resets the static retryCount, enqueues the request
 * and leaves the outcome to HttpPostCallback, which increments retryCount while retrying and then
 * reports to the HttpCallback.
 */
package com.tordedex.cloud.platform.CloudGame.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

public class HttpClient {
    private static HttpClient instance;
    static int retryCount = 0;
    HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        this.client = builder.build();

    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static void post(String url, RequestBody requestBody, final HttpCallback callback) {
        try {
            // Reset per request so that the callback's limit of three retries counts from zero.
            retryCount = 0;
            Request.Builder req = new Request.Builder();
            req.url(url);
            req.post(requestBody);
            Request request = req.build();
            getInstance().client
                    .newCall(request)
                    .enqueue(new HttpPostCallback(request,callback));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    OkHttpClient client;

}
