/*
 * When run, calls the listener's onError with code -1 and a fixed message, whatever the request
 * returned. The listener must not be null.
 */
package com.tencent.liteav.demo.play.request;

/**
 * 请求错误的任务
 */
class RequestErrorTask implements Runnable {

    /**
     * 请求
     */
    final VodRequester request;
    final PlayerEventListener listener;


    RequestErrorTask(VodRequester request, PlayerEventListener playerEventListener) {
        this.request = request;
        this.listener = playerEventListener;
    }

    @Override
    public void run() {
        listener.onError(-1, "request return error!");
    }
}
