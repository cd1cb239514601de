package com.tordedex.cloud.platform.LiveRoom;

/**
 * The signed-in user inside a live room (RoomState.user). Filled by whoever opens the room.
 */
public class UserInfo {
    public String userId = "";
    public String userName = "";
    /** avatar URL */
    public String userIcon = "";
    /** avatar frame URL */
    public String userPicFrame = "";
    public int vipType;
    /** 1 host, 2 guest */
    public int role;
    /**
     * 0 no seat, 1 seated, 2 control requested, 3/4 wait, 5 in game / host, 6 host with control
     * given away.
     */
    public int stage;
    /** 1 while this user may stop the running game */
    public int controlRight;
    public int diamond;
    public int moguCoin;
    public final UserFlags flags = new UserFlags();
    public final QueueInfo queueInfo = new QueueInfo();

    /** Bans and seat state of the user. */
    public static class UserFlags {
        public boolean forbiddenSpeech;
        public boolean closeMic;
        public boolean playing;
        public boolean onMic;
    }

    public static class QueueInfo {
        public boolean updated;
    }
}
