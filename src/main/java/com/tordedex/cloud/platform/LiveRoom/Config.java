package com.tordedex.cloud.platform.LiveRoom;

/**
 * Both fields start null and must be set before any task here runs.
 */
public class Config {
    public static UserInfo userInfo = null;
    public static RoomInfo roomInfo = null;
}
