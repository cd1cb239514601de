/*
 * Holds one chat message together with its sender's id, name, icon, frame and VIP type. Text is
 * kept in extra, and structured data in the Gson otherExtra object. Each constructor gives the
 * message a fresh random UUID, and msgTime is set in seconds when the object is created. toString
 * writes every field as JSON. That JSON is what handlers send as MassageData and nest inside
 * replies.
 */
package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import com.google.gson.JsonObject;

import java.util.UUID;

public class MessageInfo  {

    private final String TAG = "MessageInfo";
    public String messageId;
    public String userId = "";
    public int msgType = 128;
    public String extra = "";

    public JsonObject otherExtra = new JsonObject();
    /**
     * Seconds since the epoch, taken when the object is built; copies get their own time.
     */
    public long msgTime = System.currentTimeMillis() / 1000L;
    public String userIcon = "";
    public String userPicFrame = "";
    public int vipType = 0;
    public String userName = "";

    /**
     * Text form: the message goes into extra, and otherExtra stays an empty object.
     */
    MessageInfo(int msgType,String message,String userId,String userName,String userIcon,String userPicFrame,int vipType){

        messageId = UUID.randomUUID().toString();
        this.userName = userName;
        this.extra = message;
        this.userId = userId;
        this.msgType = msgType;
        this.userPicFrame = userPicFrame;
        this.userIcon = userIcon;
        this.vipType = vipType;
    }

    @Override
    public String toString(){
        JsonObject json = new JsonObject();
        json.addProperty("id",messageId);
        json.addProperty("userId",userId);
        json.addProperty("msgType",msgType);
        json.addProperty("extra",extra);
        json.addProperty("msgTime",msgTime);
        json.addProperty("userIcon",userIcon);
        json.addProperty("userPicFrame",userPicFrame);
        json.addProperty("userName",userName);
        json.add("otherExtra",otherExtra);
        json.addProperty("vipType",vipType);
        return json.toString();
    }

    /**
     * Structured form: the object goes into otherExtra, and extra stays "".
     */
    public MessageInfo(int msgType,JsonObject message,String userId,String userName,String userIcon,String userPicFrame,int vipType){

        messageId = UUID.randomUUID().toString();
        this.userName = userName;
        this.otherExtra = message;
        this.userId = userId;
        this.msgType = msgType;
        this.userPicFrame = userPicFrame;
        this.userIcon = userIcon;
        this.vipType = vipType;
    }

    /**
     * The copy gets a new id and time but shares the same otherExtra object, so a change made
     * through one copy shows in the other.
     */
    public MessageInfo(MessageInfo info) {
        messageId = UUID.randomUUID().toString();
        this.userName = info.userName;
        this.otherExtra = info.otherExtra;
        this.userId = info.userId;
        this.msgType = info.msgType;
        this.userPicFrame = info.userPicFrame;
        this.userIcon = info.userIcon;
        this.vipType = info.vipType;
        this.extra = info.extra;

    }
}
