/*
 * Handler used on the answering side of seat requests. handleMicAction takes the seat on the
 * server, then sends an agreement for that seat. sendMicReply sends a head 30011 reply with the
 * original request inside. It also echoes that reply to the local MessageCallback as a type 258
 * message, so this side reacts the same way the receivers do. onReset asks for game control with
 * head 20003.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.content.Context;

import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.network.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public class HostMessageHandler extends BaseMessageHandler {

    /**
     * Passes false as isHost to the base; the protected constructor lets a subclass pick the role.
     */
    public HostMessageHandler(Context context, MessageCallback callback, MessageLayout messageLayout) {
        super(context, callback, messageLayout, false);
    }

    protected HostMessageHandler(Context context, MessageCallback callback, MessageLayout messageLayout, boolean isHost) {
        super(context, callback, messageLayout, isHost);
    }



    @Override
    public void handleMicAction(int position) {

        ServerApi api = new ServerApi("OccupyMicrophone",this);
        api.occupyMicrophone(""+RoomState.room.roomId,true,position);
        //主播收到消息后,同意上麦
        MessageInfo messageInfo = new MessageInfo(257,""+position,RoomState.user.userId,RoomState.user.userName,RoomState.user.userIcon,RoomState.user.userPicFrame, RoomState.user.vipType);
        sendMicReply(true,messageInfo,position);
    }

    /**
     * The payload is {"isAgree", "requstMsgInfo" (the request's JSON string), "position"}. It is
     * kept out of the chat list (isShow false) and sent whatever the send result. The same data
     * string is then fed to onMessageReceived, so local handling matches what the room receives.
     */
    public void sendMicReply(boolean isAgree,MessageInfo info,int position){
        //发送上麦成功的协议给客户端
        JSONObject data = new JSONObject();
        try {
            data.put("isAgree",isAgree);
            data.put("requstMsgInfo",info.toString());
            data.put("position",position);

            byte[] msg = buildPacket(30011,258,data.toString(),false);

            chatClient.sendData(1, msg, true, true);
            MessageInfo msgInfo = new MessageInfo(258, data.toString(),
                    RoomState.user.userId,RoomState.user.userName,RoomState.user.userIcon,RoomState.user.userPicFrame, RoomState.user.vipType);
            messageCallback.onMessageReceived(msgInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReset() {
        // Sends the control request with head 20003, type 257 and fixed text.
        sendMessage(20003,257,"请求操控权");
    }

    @Override
    public void onResult(String resultData, String cmd) {
        cmd.equals("OccupyMicrophone");
    }
}
