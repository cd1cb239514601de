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
    public c.b.b.q appOwner;
    public int roomType;
    public boolean voiceChat;
    public String chatRoomId;
    public String groupId;
    public String demoSpecialId;

    @Override
    public String toString() {
        throw null;
    }
}
