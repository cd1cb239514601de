package com.tencent.trtc;

/**
 * Stand-in for Tencent TRTC's TRTCCloudDef (native SDK and paid service, not served): the
 * room parameters, roles, scenes and the volume-info record.
 */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 3;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public int role;
    }

    /** One speaking user; userId is empty for the local user. volume 0..100. */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
