/*
 * Adapts an OkHttp Callback to ReportCallback: failures go to onError, and responses go to
 * onResult with the body text, status code and message.
 */
package com.briteto.jyengine.util;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.common.util.log.AppLogger;

import com.briteto.jyengine.report.ReportCallback;

import java.io.IOException;

public class HttpCallback implements Callback {
    public final ReportCallback callback;
    public HttpCallback(HttpClient client, ReportCallback callback){
        this.callback=callback;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        AppLogger.debug("httpPost_onFailure="+e.getMessage());
        if(null!=callback){
            callback.onError(e);
        }
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(null!=callback){
            // string() reads the whole body and closes it; with no callback the response is closed
            // unread, so its connection is released.
            callback.onResult(response.body().string(),
                    response.code(),
                    response.message());
        }else{
            response.close();
        }

    }
}
