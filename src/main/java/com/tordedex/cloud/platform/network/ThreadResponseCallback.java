/*
 * HTTP callback used by SendThread whose success and error handlers are empty, so the outcome of
 * that request is dropped.
 */
package com.tordedex.cloud.platform.network;

import com.tordedex.cloud.platform.CloudGame.http.HttpCallback;

class ThreadResponseCallback implements HttpCallback {
    final SendThread owner;
    ThreadResponseCallback(SendThread _owner)
    {
        owner = _owner;
    }

    @Override
    public void onSuccess(String result, int code, String msg) {}

    @Override
    public void onError(Exception e) {}
}
