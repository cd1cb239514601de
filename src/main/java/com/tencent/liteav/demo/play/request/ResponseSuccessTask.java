/*
 * When run, passes the requester and its result field to the listener's onSuccess. It is posted
 * only after parseResponse has returned true.
 */
package com.tencent.liteav.demo.play.request;

/**
 * 响应成功的任务
 */
class ResponseSuccessTask implements Runnable {

    /**
     * 回调
     */
    final ResponseCallback callback;

    ResponseSuccessTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onSuccess(callback.request, callback.request.result);
    }
}
