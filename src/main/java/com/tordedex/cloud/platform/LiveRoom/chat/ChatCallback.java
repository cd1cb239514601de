package com.tordedex.cloud.platform.LiveRoom.chat;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * What the room channel reports to its ChatClient's owner. Called on the main thread.
 */
public interface ChatCallback {
    /** A packet another user of the room sent. */
    void onReceive(String fromUserId, byte[] data);

    /** A user entered (true) or left (false) the room; this client's own user too. */
    void onUserStatus(boolean joined, String userId);

    /** The users speaking now, one entry each (userId, volume 0..100). */
    void onVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> speakers);

    /** The channel failed (enter refused, connection lost). */
    void onError(int code, String message);
}
