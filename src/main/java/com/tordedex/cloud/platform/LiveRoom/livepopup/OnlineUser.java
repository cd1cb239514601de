package com.tordedex.cloud.platform.LiveRoom.livepopup;

/**
 * One row of the room's online list (GetRoomUserList): UserId, IsHost, MicrophonePosition,
 * NickName, VipType, UserIcon.Url.
 */
public class OnlineUser {
    public String userId = "";
    public boolean isHost;
    public int micPosition;
    public String nickname = "";
    public int vipType;
    public String avatarUrl = "";
}
