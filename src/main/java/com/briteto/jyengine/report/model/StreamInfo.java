/*
 * Holds one ICE server's address, user name and credential as readGameData builds them from the
 * game data, read back through plain getters.
 */
package com.briteto.jyengine.report.model;

/**
 * One ICE (STUN/TURN) server entry from the game data.
 */
public class StreamInfo {
    public String url = "";
    public String username = "";
    public String credential = "";

    /**
     * The "" defaults are overwritten by the arguments as given, null included.
     */
    public StreamInfo(String url, String username, String credential) {
        this.url = url;
        this.username = username;
        this.credential = credential;
    }

    public String getCredential() {
        return credential;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }
}
