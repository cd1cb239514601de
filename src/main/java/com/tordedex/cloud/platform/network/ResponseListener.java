/*
 * Callback for requests sent by RequestQueue. On success or error it drops the reply when the
 * request is null or has exited. Otherwise it posts a ResponsePostTask or ErrorPostTask to the
 * main looper, so the request's callback runs on the main thread.
 */
package com.tordedex.cloud.platform.network;

import android.os.Handler;
import android.os.Looper;

import com.tordedex.cloud.platform.CloudGame.http.HttpCallback;

class ResponseListener implements HttpCallback {
    final RequestQueue manager;
    final ServerApi request;
    ResponseListener(RequestQueue _manager, ServerApi _request)
    {
        manager = _manager;
        request = _request;
    }

    @Override
    public synchronized void onSuccess(String result, int code, String msg) {
        System.out.println("onResponseThread:"+result);

        if (request == null) {
            return;
        }

        final ServerApi ref = request;
        if (ref.isExited()) {
            return;
        }

        // A new main-looper Handler per reply is enough since only one post is made.
        new Handler(Looper.getMainLooper()).post(new ResponsePostTask(this, result));
    }

    @Override
    public synchronized void onError(Exception e) {
        System.out.println("err::"+e);

        if (this.request == null) {
            return;
        }
        //no callback once the request has exited
        final ServerApi ref = this.request;
        if (ref.isExited()) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new ErrorPostTask(this, e));
    }
}
