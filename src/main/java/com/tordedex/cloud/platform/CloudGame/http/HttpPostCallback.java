/*
 * Receives the outcome of a POST sent by HttpClient.post: a failure re-enqueues the same request
 * on the shared client, and a response's body text goes to the HttpCallback.
 */
package com.tordedex.cloud.platform.CloudGame.http;

import app.common.util.log.AppLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class HttpPostCallback implements Callback {
    HttpPostCallback(Request request, HttpCallback callback) {
        this.request = request;
        this.callback = callback;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        AppLogger.debug( "httpPost_onFailure=" + e.getMessage());
        // With retryCount starting at 0, the counter goes 1, 2, 3 over three retries, so the
        // fourth failure in a row reaches onError; passing this keeps every later attempt on this
        // callback.
        if (HttpClient.retryCount < 3) {
            HttpClient.retryCount++;
            HttpClient.getInstance().client.newCall(this.request).enqueue(this);
        } else {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(e);
            }
        }
    }

    /**
     * Every arriving response reaches onSuccess, with its HTTP code and message.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (this.callback != null) {
            // string() reads the whole body and closes it.
            final String result = response.body().string();
            callback.onSuccess(result,response.code(),response.message());
        } else {
            // Without a callback, the response is still closed to release its connection.
            response.close();
        }
    }
    final Request request;
    final HttpCallback callback;
}
