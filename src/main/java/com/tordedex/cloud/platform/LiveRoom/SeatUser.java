/*
 * Plain data holder for one seat. reset empties it for reuse, and toString renders it as a JSON
 * string. Its public fields are read and written directly by the room's runnables and listeners.
 */
package com.tordedex.cloud.platform.LiveRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User data model for a broadcast seat (microphone position).
 */
public class SeatUser {
    public boolean talking;     // currently speaking
    public boolean muted;
    public String userId;
    public String userName;
    public String userAvatar;
    public String userPicFrame;
    public boolean used;              // seat in use
    public boolean closed;            // seat closed
    public boolean control;
    public boolean micOpen;
    public String defaultName;
    public boolean requesting;  // an application for this seat is pending

    /**
     * userId and userName start as empty strings, so callers such as MessageClickListener can call
     * userId.equals on a fresh seat. userAvatar, userPicFrame and defaultName start as null.
     */
    public SeatUser() {
        this.userId = "";
        this.userName = "";
        this.micOpen = true;
    }

    /**
     * defaultName and requesting are left untouched, so a pending request flag survives a reset.
     */
    public void reset() {
        this.userId = "";
        this.userName = "";
        this.userAvatar = "";
        this.userPicFrame = "";
        this.used = false;
        this.closed = false;
        this.muted = false;
        this.control = false;
        this.talking = false;
        this.micOpen = true;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", this.userId);
            json.put("userName", this.userName);
            json.put("userAvatar", this.userAvatar);
            json.put("userPicFrame", this.userPicFrame);
            json.put("isUsed", this.used);
            json.put("isClose", this.closed);
            json.put("isMute", this.muted);
            json.put("defoultName", this.defaultName);
            json.put("isControl", this.control);
            json.put("isTalking", this.talking);
            json.put("isMicOpen", this.micOpen);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
