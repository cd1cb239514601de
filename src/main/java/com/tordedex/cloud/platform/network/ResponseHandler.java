/*
 * HTTP callback for a ServerApi that stores the response body, or on failure the exception's
 * string, in the request's receivedString field, logging both.
 */
package com.tordedex.cloud.platform.network;

import com.tordedex.cloud.platform.CloudGame.http.HttpCallback;

class ResponseHandler implements HttpCallback {
    final ServerApi owner;
    ResponseHandler(ServerApi _owner)
    {
        owner = _owner;
    }

    @Override
    public void onSuccess(String result, int code, String msg) {
        System.out.println("onResponse:"+result);
        owner.receivedString = result;
    }

    @Override
    public void onError(Exception e) {
        System.out.println("err::"+e);
        owner.receivedString = e.toString();
    }
}
