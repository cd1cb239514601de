package com.tencent.liteav.demo.play.request;

/**
 * Result of a VodRequester, delivered on the main thread.
 */
public interface PlayerEventListener {

    void onSuccess(VodRequester requester, PlayInfo info);

    void onError(int code, String message);
}
