/*
 * Connects HTTP results to the VOD requester. A response body goes to parseResponse together with
 * the listener, and only a true result posts ResponseSuccessTask. A transport failure posts
 * RequestFailureTask instead, and both tasks go through request.post.
 */
package com.tencent.liteav.demo.play.request;

import com.tencent.liteav.demo.play.net.HttpClient;

/**
 * 响应监听
 */
class ResponseCallback implements HttpClient.RequestListener {

    /**
     * 请求
     */
    final VodRequester request;
    final PlayerEventListener listener;

    ResponseCallback(VodRequester request, PlayerEventListener playerEventListener) {
        this.request = request;
        this.listener = playerEventListener;
    }

    @Override
    public void onResponse(String response) {
        if (request.parseResponse(response, listener)) {
            request.post(new ResponseSuccessTask(this));
        }
    }

    @Override
    public void onFailure() {
        request.post(new RequestFailureTask(this));
    }
}
