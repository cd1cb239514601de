package com.briteto.jyengine.signal;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Receives signalling events from SignalClient. onGameError carries success notices as well as
 * errors.
 */
public interface SignalCallback {

    // 连接成功
    void onConnected();

    // WebSocket 关闭
    void onClosed();

    // WebSocket模块产生错误
    void onSignalError(String msg);

    // 从服务器接收到WebRTC SDP
    void onSdp(SessionDescription sdp);

    // 从服务器接收到WebRTC Candidate
    void onCandidate(IceCandidate candidate);

    // 签到成功
    void onSignedIn();

    // 开启启动游戏
    void onGameStarted();

    // 游戏被接管
    void onSessionTaken();

    // 游戏暂停
    void onGamePaused();

    // 游戏停止
    void onGameStop();

    // 游戏错误或状态通知
    void onGameError(int code, String msg);

    /** 转发消息*/
    void onForward(String event);

}
