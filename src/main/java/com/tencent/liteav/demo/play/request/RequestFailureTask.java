/*
 * Reports a failed HTTP request when run by calling onError with code -1 on the callback's
 * listener. Nothing happens when that listener is null.
 */
package com.tencent.liteav.demo.play.request;

/**
 * 请求失败的任务
 */
class RequestFailureTask implements Runnable {

    /**
     * 回调
     */
    final ResponseCallback callback;


    RequestFailureTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onError(-1, "http request error.");
        }
    }
}
