package com.briteto.jyengine.util;

import e.O;
import e.i;
import e.j;

import app.common.util.log.AppLogger;

import com.briteto.jyengine.report.ReportCallback;

import java.io.IOException;

public class HttpCallback implements j {
    public final ReportCallback callback;
    public HttpCallback(HttpClient client, ReportCallback callback){
        this.callback=callback;
    }
    @Override
    public void a(i ki, IOException e) {
        AppLogger.debug("httpPost_onFailure="+e.getMessage());
        if(null!=callback){
            callback.onError(e);
        }
    }
    @Override
    public void a(i ki, O response) {
        if(null!=callback){
            callback.onResult(response.m().p(),
                    response.p(),
                    response.t());
        }

    }
}
