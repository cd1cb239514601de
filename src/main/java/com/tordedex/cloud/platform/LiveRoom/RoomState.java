package com.tordedex.cloud.platform.LiveRoom;

/**
 * The one room object and the one user object of the live room screens.
 * Both fields start null and must be set before any task here runs.
 */
public class RoomState {
    public static UserInfo user = null;
    public static RoomInfo room = null;
}
