/*
 * Receives what a message handler produces: incoming messages, send results, TRTC volume lists,
 * status changes and seat changes.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

public interface MessageCallback  {
    void onMessageReceived(MessageInfo msg);
    void onSendResult(String userName, String text, boolean success, String type);
    void onUserListChanged(ArrayList<TRTCCloudDef.TRTCVolumeInfo> list);

    void onStatusChange(boolean isBigStatus, String message);

    void onMicChanged(int position);
}
