/*
 * Sends and shows chat for the current room through one ChatClient, while keeping a local
 * MessageSource that the MessageAdapter shows inside the given MessageLayout. Every outgoing
 * message is built by buildPacket into UTF-8 JSON of the form {"MassageHead": head, "MassageData":
 * MessageInfo JSON string}. It is then sent with sendData(1, data, true, true). Sender details
 * come from the static RoomState.user and the room id from RoomState.room, so both must be filled
 * before any method runs. Server calls report back to onResult. Subclasses supply handleMicAction
 * and override the empty hooks.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.content.Context;

import com.google.gson.JsonObject;

import com.tordedex.cloud.platform.CloudGame.GameConfig2;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomInfo;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.chat.ChatCallback;
import com.tordedex.cloud.platform.LiveRoom.chat.ChatClient;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.Component.MessageSource;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ResultListener;
import com.tordedex.cloud.platform.network.ServerApi;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one ChatClient for the current room. The Context must be a LiveRoomActivity, and
 * RoomState.user and RoomState.room must be set before construction.
 */
public abstract class BaseMessageHandler implements ResultListener {


    /**
     * Gets send results and mic changes from this class; subclasses also push received messages
     * through it.
     */
    protected MessageCallback messageCallback;
    /**
     * Chat events reach this handler through a ChatCallbackAdapter that wraps it; it is built
     * first so that init can be given it.
     */
    private ChatCallback callback;
    /**
     * The same list is given to the adapter in the constructor, and the adapter registers itself
     * on it, so anything added here ends up in the on-screen list.
     */
    protected MessageSource messageList;
    protected ChatClient chatClient;
    private MessageAdapter adapter;
    private LiveRoomActivity liveRoom;

    /**
     * The order matters: init gets the callback before configure sets user, room and role, and the
     * adapter is attached to the layout before the list is handed to it. A Context that is not a
     * LiveRoomActivity fails at the cast.
     */
    public BaseMessageHandler(Context context, MessageCallback callback, MessageLayout messageLayout, boolean isHost) {
         this.callback = new ChatCallbackAdapter(this);
        this.liveRoom = (LiveRoomActivity) context;

        this.messageCallback = callback;
        this.chatClient = new ChatClient();
        chatClient.init(context, this.callback);
        chatClient.configure(RoomState.user.userId, RoomState.room.roomId, isHost);
        messageList = new MessageSource();
        adapter = new MessageAdapter();
        messageLayout.setAdapter(adapter);
        adapter.setMessages(messageList);
    }

    /**
     * The message is added to the local list inside buildPacket, before the send result is known.
     * Only a successful type 128 send reaches onSendResult. A failed one shows a toast only for
     * head 10001, so a failed 128 with any other head stays silent.
     */
    public void sendText(int msgHead,int msgType,String message) {
        byte[] data = buildPacket(msgHead,msgType,message,true);
        boolean rs = false;

        //网络实现
        rs = this.chatClient.sendData(1, data, true, true);
        if (rs && msgType == 128){
            messageCallback.onSendResult(RoomState.user.userName, message, true, "CHAT_TEXT");
        }else if (msgHead == 10001 && msgType == 128){
            PlatformHelper.showToast("发送失败");
        }
    }

    /**
     * Not added to the local list, and the send result is ignored.
     */
    public void sendMessage(int msgHead,int msgType,String message) {
        byte[] data = buildPacket(msgHead,msgType,message,false);

        this.chatClient.sendData(1, data, true, true);
    }

    public void resume() {
        chatClient.resume();
    }

    /**
     * Asks the room to refresh, using head 300014 with empty text.
     */
    public void requestRefresh() {
        sendMessage(300014, 258, "");
    }

    public void pause() {
        chatClient.pause();
    }

    public void setMicPosition(int position) {
        chatClient.setMicIndex(position);
    }

    /**
     * Capture volume of the own microphone, 0..100.
     */
    public void setSelfMicVolume(int volume) {
        chatClient.setMicVolume(volume);
    }

    public abstract void handleMicAction(int position);

    /**
     * Releases the seat on the server (false), tells the room with head 20002 and the seat as
     * text, then updates the local side at once, without waiting for the server reply that arrives
     * in onResult with cmd "OccupyMicrophone".
     */
    public void applyMicrophone(int position){
        System.out.println("XXXX_下麦参数=="+RoomState.room.roomId);
        System.out.println("XXXX_下麦参数=position="+position);
        ServerApi api = new ServerApi("OccupyMicrophone",this);
        api.occupyMicrophone(""+RoomState.room.roomId,false,position);
        sendMessage(20002, 258, ""+position);

        messageCallback.onMicChanged(position);
    }

    /**
     * Only local: the notice becomes a type 10002 entry under the current user's name and is also
     * passed to the full-screen game view when one exists. sendNotice is what broadcasts a notice
     * to the room.
     */
    public void showNotice(String notice) {
        MessageInfo msg = new MessageInfo(10002,notice,RoomState.user.userId,
                RoomState.user.userName,RoomState.user.userIcon,RoomState.user.userPicFrame, RoomState.user.vipType);
        messageList.addMessage(msg);
        if (liveRoom.gameFullScreen != null){
            liveRoom.gameFullScreen.sendTouchEvent(msg);
        }
    }

    public void sendNotice(String notice) {
        sendMessage(30003,258,notice);
    }

    /**
     * Empty hooks for subclasses; the base class does nothing on these events.
     */
    public void onEvent(GameConfig2 config) {

    }



    public void onRoomEvent(RoomInfo roomInfo) {
    }

    public void stop() {
        chatClient.stop();
    }

    public void onReset(){
    }

    public void onStatusChanged(String status, int users){
    }

    @Override
    public void onResult(String resultData, String cmd) {
    }

    public void onError(int code, String errMsg) {
    }

    public void onMessageResult(int code,String messageId){
    }

    /**
     * Wraps a text message. MassageData holds the message JSON as a string, so it is escaped
     * inside the outer object. For example, head 30003 with "hi" gives
     * {"MassageHead":30003,"MassageData":"{\"id\":...,\"extra\":\"hi\",...}"}. If JSON or encoding
     * fails, an empty array is returned and callers still send it.
     */
    protected byte[] buildPacket(int messageHead, int msgType, String message, boolean isShow) {
        byte[] data = new byte[0];
        try {
            JSONObject json = new JSONObject();
            json.put("MassageHead",messageHead);
            MessageInfo msg = new MessageInfo(msgType,message,RoomState.user.userId,
                    RoomState.user.userName,RoomState.user.userIcon,RoomState.user.userPicFrame, RoomState.user.vipType);

            if (isShow){
                messageList.addMessage(msg);
            }
            json.put("MassageData",msg.toString());

            data = json.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Same packet as the text overload, except that the payload goes into otherExtra and extra
     * stays "".
     */
    protected byte[] buildPacket(int messageHead, int msgType, JsonObject message, boolean isShow) {
        System.out.println("messageFactor::" + message);

        byte[] data = new byte[0];
        try {
            JSONObject json = new JSONObject();
            json.put("MassageHead",messageHead);
            MessageInfo msg = new MessageInfo(msgType,message,RoomState.user.userId,
                    RoomState.user.userName,RoomState.user.userIcon,RoomState.user.userPicFrame, RoomState.user.vipType);

            if (isShow){
                messageList.addMessage(msg);
            }
            json.put("MassageData",msg.toString());

            data = json.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void sendPacket(int messageHead, int msgType, JsonObject message) {
        byte[] data = buildPacket(messageHead,msgType,message,false);
        chatClient.sendData(1, data, true, true);
    }

    LiveRoomActivity getLiveRoom() {
        return liveRoom;
    }

    /**
     * Empties the chat list (the host does it when the game ends).
     */
    public void clearMessages() {
        messageList.clear();
    }

    /**
     * The host's order to one user (40001 seat, 40002 chat ban, 40003 mic ban, 40004 game control,
     * 40005 kick, 40006 blacklist); json is {"userId","isDesion","seatPos"[,"sc_id"]}.
     */
    public void sendOrder(int orderHead, String json) {
        sendMessage(orderHead, 258, json);
    }

    /**
     * The host's answer to a request for game control (head 20003): 1 accept hands control to the
     * user (order 40004), 0 reject and 2 timeout answer with a refusal (30011, isAgree false), which
     * the requester shows.
     */
    public void replyApply(int code, String userId) {
        MessageInfo request = pendingRequests.remove(userId);
        if (request == null) {
            request = new MessageInfo(257, "", userId, "", "", "", 0);
        }
        if (code == 1) {
            // Accepting sends no message here; it hands control to the user through the activity's
            // stream event.
            liveRoom.onStreamEvent("caokong", userId, request.userName, true, -1);
        } else {
            // Every code other than 1 is sent as the same refusal: head 30011 with isAgree false
            // and position -1.
            JSONObject data = new JSONObject();
            try {
                data.put("isAgree", false);
                data.put("requstMsgInfo", request.toString());
                data.put("position", -1);
                sendMessage(30011, 258, data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests for game control waiting for the host's answer, by user id.
     */
    final java.util.Map<String, MessageInfo> pendingRequests = new java.util.HashMap<>();

    /**
     * Stores the closed seats ("2,5") on the server and tells the room (300015, text "csv|pos").
     */
    public void updateClosedSeats(String closedSeats, int position) {
        // For example, closedSeats "2,5" and position 3 store "2,5" on the server and send
        // "2,5|3".
        ServerApi api = new ServerApi("LockMicrophone", this);
        api.lockMicrophone("" + RoomState.room.roomId, closedSeats);
        sendMessage(300015, 258, closedSeats + "|" + position);
    }

    /**
     * Tells the room where the live game stream is (300016); the others start playing it.
     */
    public void sendPullUrl(String pullUrl) {
        sendMessage(300016, 258, pullUrl);
    }

    /**
     * Tells the room the host's state (300017).
     */
    public void sendState(int state) {
        sendMessage(300017, 258, "" + state);
    }
}
