package com.tordedex.cloud.platform.LiveRoom;

/**
 * Plain holder of room fields. All fields are public and mutable, and nothing is checked on
 * assignment.
 */
public class RoomInfo {
    public String roomName;
    public String demoId;
    public int scoreState;
    public int mode;
    public String remark;
    public boolean applyMic;
    public boolean status;
    public String stageName;
    public String displayName;
    /** the seated users: MicrophonePosition, NickName, UserId, UserIcon.Url, UserIconFrame.Url */
    public com.google.gson.JsonArray appOwner = new com.google.gson.JsonArray();
    public int roomType;
    public boolean voiceChat;
    public String chatRoomId;
    public String groupId;
    public String demoSpecialId;
    public String roomId = "";
    /** 0 game not started, 1 game live */
    public int liveState;
    /** null while there is none (Picasso refuses an empty path) */
    public String coverUrl;
    public String hostName = "";
    /** the room's live stream (pull) URL */
    public String pullUrl = "";
    /** users in the room; grows with each join */
    public int userCount;
    public int defaultSeat;
    public boolean admin;
    /** closed seats, "i,j" */
    public String tag = "";
    public boolean isLive;
    public boolean isStreaming;
    /** must be 1 for the stream to play */
    public int locked;
    public String gameFullText = "";

    @Override
    public String toString() {
        throw null;
    }
}
