/*
 * Holds connection settings as public fields, with getters and setters that read or write them
 * unchanged. Every string starts as an empty string and both ints as zero, so a fresh instance
 * returns no nulls, though a setter stores whatever it gets, null included. Not every field has
 * both accessors, so some are reached only through the public field.
 */
package com.briteto.jyengine.signal;

public class ConfigData {

    public String channelToken="";
    public String userName="";
    public String password="";
    public String deviceId="";
    public String uuid="";
    /**
     * Neither status nor timeout is range-checked; any int is kept as given.
     */
    public int status = 0;
    public String serverUrl="";
    public String roomId="";
    public String sign="";
    public String token="";
    public String version = "";

    public int timeout=0;

    public String getServerUrl() {
        return serverUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSign() {
        return sign;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUuid() {
        return uuid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
