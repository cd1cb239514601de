/*
 * Carries an error code and message and, when run, passes both unchanged to the listener's
 * onError. The listener is called without a null check, so it must be non-null.
 */
package com.tencent.liteav.demo.play.request;

/**
 * 回调错误码的任务
 */
class CodeErrorTask implements Runnable {

    /**
     * 请求
     */
    final VodRequester request;
    final PlayerEventListener listener;
    final int code;
    final String message;


    CodeErrorTask(VodRequester request, PlayerEventListener playerEventListener, int code, String message) {
        this.request = request;
        this.listener = playerEventListener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onError(code, message);
    }
}
