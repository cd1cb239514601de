package com.tordedex.cloud.platform.LiveRoom.chat;

import android.content.Context;
import android.os.Bundle;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;

/**
 * The live room's transport: one client of the room's realtime channel (TRTC). Packets go to
 * every other user of the room, reliably and in order; joins, leaves and who speaks come back
 * through the ChatCallback. The microphone is opened while the user holds a seat (resume) and
 * closed when the seat is left (pause).
 */
public class ChatClient {
    /** How often the channel reports who speaks, in ms. */
    private static final int VOLUME_INTERVAL = 300;

    private Context context;
    private TRTCCloud cloud;
    private ChatCallback callback;
    private String userId;
    private boolean host;
    private int micIndex = -1;

    public void init(Context context, ChatCallback callback) {
        this.context = context;
        this.callback = callback;
        this.cloud = TRTCCloud.sharedInstance(context).createSubCloud();
        cloud.setListener(new Listener());
    }

    /** Enters room roomId as userId; the host speaks from the start. */
    public void configure(String userId, String roomId, boolean isHost) {
        this.userId = userId;
        this.host = isHost;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        params.strRoomId = roomId;
        params.role = isHost ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
        cloud.enableAudioVolumeEvaluation(VOLUME_INTERVAL);
        if (isHost) {
            cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        }
    }

    /** Sends data to the room; false when the channel did not take it. */
    public boolean sendData(int cmdId, byte[] data, boolean reliable, boolean ordered) {
        return cloud != null && cloud.sendCustomCmdMsg(cmdId, data, reliable, ordered);
    }

    /** Opens the microphone (the user took a seat). */
    public void resume() {
        cloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
    }

    /** Closes the microphone (the user left the seat). */
    public void pause() {
        cloud.stopLocalAudio();
        if (!host) {
            cloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        }
    }

    /** The seat this user holds, -1 none. */
    public void setMicIndex(int index) {
        micIndex = index;
    }

    /** Capture volume 0..100 of this user's microphone. */
    public void setMicVolume(int volume) {
        cloud.setAudioCaptureVolume(volume);
    }

    /** Leaves the room and lets the channel go. */
    public void stop() {
        if (cloud != null) {
            cloud.exitRoom();
            TRTCCloud.sharedInstance(context).destroySubCloud(cloud);
            cloud = null;
        }
    }

    private class Listener extends TRTCCloudListener {
        @Override
        public void onEnterRoom(long result) {
            if (result > 0) {
                callback.onUserStatus(true, userId);
            } else {
                callback.onError((int) result, "enter room failed");
            }
        }

        @Override
        public void onExitRoom(int reason) {
            callback.onUserStatus(false, userId);
        }

        @Override
        public void onRemoteUserEnterRoom(String remoteUserId) {
            callback.onUserStatus(true, remoteUserId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String remoteUserId, int reason) {
            callback.onUserStatus(false, remoteUserId);
        }

        @Override
        public void onRecvCustomCmdMsg(String remoteUserId, int cmdID, int seq, byte[] message) {
            callback.onReceive(remoteUserId, message);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // The channel names the local user "": it is this client's user.
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                if (info.userId == null || info.userId.isEmpty()) {
                    info.userId = userId;
                }
            }
            callback.onVolume(userVolumes);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            callback.onError(errCode, errMsg);
        }
    }
}
