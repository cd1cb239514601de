/*
 * Stand-in for the native cocos2d-x lobby (libMyGame.so) behind the native methods of
 * com.tordedex.cloud.platform.utils.JavaHelper; no native library loads here. What the app tells the lobby
 * (backAction, SendSwitchTheGameRequest) is recorded and can be read back; what the lobby hands back is
 * well-formed JSON of its current state, which a run (the start command, a test) sets through these fields.
 */
package org.cocos2dx.lib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeLobby {
    /** Each backAction the lobby was told: {method, param}. */
    public static final List<String[]> backActions = Collections.synchronizedList(new ArrayList<>());
    /** Each SendSwitchTheGameRequest: {serviceID, serviceType, roomId, defaultProduct}. */
    public static final List<String[]> switchRequests = Collections.synchronizedList(new ArrayList<>());

    /** The chat room the lobby is in and the newest chat id it has seen. */
    public static volatile int roomId;
    public static volatile String maxChatId = "0";
    /** The pending notice of a game switch ("" = none): its type and text. */
    public static volatile String switchNoticeType = "";
    public static volatile String switchDescription = "";
    /** The user's online devices: objects with IsUserGame, Key, DeviceInfo, LoginTime. */
    public static final JSONArray onlineDevices = new JSONArray();
    /** The lobby's chat list: objects with NickName, Content, IsHost. */
    public static final JSONArray chats = new JSONArray();
    /** The lobby's analytics super properties. */
    public static final JSONObject properties = new JSONObject();

    private NativeLobby() {
    }

    /** The last param the lobby was told under this method, or null. */
    public static String lastBackAction(String method) {
        synchronized (backActions) {
            for (int i = backActions.size() - 1; i >= 0; i--) {
                if (backActions.get(i)[0].equals(method)) return backActions.get(i)[1];
            }
        }
        return null;
    }

    static void backAction(String method, String param) {
        backActions.add(new String[]{method, param});
    }

    static void switchTheGame(String serviceID, String serviceType, String roomId, String defaultProduct) {
        switchRequests.add(new String[]{serviceID, serviceType, roomId, defaultProduct});
    }

    static String roomData() {
        try {
            return new JSONObject().put("roomId", roomId).put("maxChatId", maxChatId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String switchStage() {
        if (switchNoticeType.isEmpty()) return "";
        try {
            return new JSONObject().put("Description", switchDescription)
                    .put("Data", new JSONObject().put("NoticeType", switchNoticeType)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String userOnLine() {
        try {
            synchronized (onlineDevices) {
                return new JSONObject().put("Data", new JSONObject().put("UserList", onlineDevices)).toString();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String chatList() {
        synchronized (chats) {
            return chats.toString();
        }
    }

    static String properties() {
        synchronized (properties) {
            return properties.toString();
        }
    }
}
