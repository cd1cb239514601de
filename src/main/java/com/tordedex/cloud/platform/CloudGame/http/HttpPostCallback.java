package com.tordedex.cloud.platform.CloudGame.http;

import app.common.util.log.AppLogger;
import e.L;
import e.O;
import e.i;
import e.j;

import java.io.IOException;

final class HttpPostCallback implements j {
    HttpPostCallback(L request, HttpCallback callback) {
        this.request = request;
        this.callback = callback;
    }
    /**
     * The same request and this callback go back to the shared client until the static retryCount
     * reaches 3. Only then does onError run.
     */
    @Override
    public void a(i call, IOException e) {
        AppLogger.debug( "httpPost_onFailure=" + e.getMessage());
        if (HttpClient.retryCount < 3) {
            HttpClient.retryCount++;
            HttpClient.getInstance().client.a(this.request).a(this);
        } else {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(e);
            }
        }
    }

    /**
     * Every arriving response reaches onSuccess. p() is passed as httpCode and t() as the message.
     */
    @Override
    public void a(i call, O response) {
        if (this.callback != null) {
            final String result = response.m().p();
            callback.onSuccess(result,response.p(),response.t());
        }
    }
    final L request;
    final HttpCallback callback;
}
