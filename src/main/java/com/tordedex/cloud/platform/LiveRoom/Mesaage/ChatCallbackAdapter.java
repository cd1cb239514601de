package com.tordedex.cloud.platform.LiveRoom.Mesaage;

import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.trtc.TRTCCloudDef;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.ApplyItem;
import com.tordedex.cloud.platform.LiveRoom.HouseActivity;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.LiveRoom.SeatUser;
import com.tordedex.cloud.platform.LiveRoom.chat.ChatCallback;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullInfoScreen;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameShouHuiPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GiftPopupListener;
import com.tordedex.cloud.platform.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The receive side of the room channel. Each packet is UTF-8 JSON
 * {"MassageHead": head, "MassageData": "<MessageInfo json>"} as BaseMessageHandler.buildPacket
 * writes it; the head says what the sender did:
 * <ul>
 * <li>10001 chat (type 128), 10002 tip (type 256; "name**" is a welcome), 30003 notice: rows in the list</li>
 * <li>30011 seat reply {isAgree, requstMsgInfo, position}, 20002 seat freed ("pos")</li>
 * <li>20003 a guest asks the host for game control, 30002 the guest gives it back, 60001 the guest declined it,
 * 30012 the controller's seat ("pos")</li>
 * <li>20004 gift (otherExtra {giftName, giftNum, giftImg})</li>
 * <li>40001-40006 the host's orders {userId, isDesion, seatPos[, sc_id]} (seat, chat ban, mic ban, game control,
 * kick, blacklist), acted on by the user they name</li>
 * <li>300014 refresh request, 300015 closed seats "csv|pos", 300016 pull URL, 300017 host state,
 * 300018/300019 the sender's mic open/closed, 300020 withdraw a pending control offer</li>
 * </ul>
 * Called on the main thread.
 */
public class ChatCallbackAdapter implements ChatCallback {

    private final BaseMessageHandler handler;
    /**
     * The control offer (order 40004) shown and not yet answered.
     */
    private GameShouHuiPopup controlOffer;

    public ChatCallbackAdapter(BaseMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(String fromUserId, byte[] data) {
        int head;
        MessageInfo msg;
        try {
            JSONObject packet = new JSONObject(new String(data, StandardCharsets.UTF_8));
            head = packet.getInt("MassageHead");
            msg = parseMessage(packet.getString("MassageData"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LiveRoomActivity liveRoom = handler.getLiveRoom();
        MessageCallback callback = handler.messageCallback;
        switch (head) {
            case 10001:
                showRow(msg);
                callback.onSendResult(msg.userName, msg.extra, false, "CHAT_TEXT");
                break;
            case 10002:
                showRow(msg);
                if (msg.extra.contains("**")) {
                    callback.onSendResult(msg.userName, "进入了房间", false, "MSG_COMEIN_ROOM");
                }
                break;
            case 30003:
                showRow(msg);
                break;
            case 30011:
                callback.onMessageReceived(msg);
                onSeatReply(msg, liveRoom);
                break;
            case 20002:
                callback.onMicChanged(Integer.parseInt(msg.extra));
                break;
            case 20003:
                // Only the host answers requests for control.
                if (RoomState.user.role == 1) {
                    handler.pendingRequests.put(msg.userId, msg);
                    GameFullInfoScreen infoScreen = liveRoom.findViewById(R.id.inner_game_info_container);
                    infoScreen.addRequest(msg);
                    // The host's portrait list shows the same request.
                    HouseActivity house = (HouseActivity) liveRoom;
                    ApplyItem item = new ApplyItem();
                    item.message = msg;
                    item.name = msg.userName;
                    item.id = msg.userId;
                    house.seatList.add(item);
                    house.refreshSeats();
                }
                break;
            case 20004:
                liveRoom.showGiftAnimation(msg);
                callback.onSendResult(msg.userName, "送出 " + msg.otherExtra.get("giftName").getAsString()
                        + " x" + msg.otherExtra.get("giftNum").getAsInt(), false, "MSG_GIFT_NOTIFY");
                break;
            case 30012:
                liveRoom.refreshSelectedSeat(Integer.parseInt(msg.extra));
                // A guest took the host's game: the host has given control away (stage 6).
                if (RoomState.user.role == 1 && !msg.userId.equals(RoomState.user.userId)) {
                    liveRoom.onPlayerEvent(RoomState.room.liveState, 6);
                }
                break;
            case 30002:
                // The guest gave the game back: the host takes control again.
                if (RoomState.user.role == 1) {
                    liveRoom.onStreamEvent("caokong", msg.userId, msg.userName, false, -1);
                    // An open user menu shows "transfer" again instead of "take back".
                    HouseActivity house = (HouseActivity) liveRoom;
                    if (house.infoPopup != null) {
                        house.infoPopup.refreshUi();
                    }
                }
                break;
            case 60001:
                if (RoomState.user.role == 1) {
                    liveRoom.runInBackground(msg.userName + " 拒绝了游戏操控权");
                }
                break;
            case 40001:
            case 40002:
            case 40003:
            case 40004:
            case 40005:
            case 40006:
                onOrder(head, msg, liveRoom);
                break;
            case 300014:
                if (RoomState.user.role == 1 && RoomState.room.pullUrl != null && !RoomState.room.pullUrl.isEmpty()) {
                    handler.sendPullUrl(RoomState.room.pullUrl);
                }
                break;
            case 300015:
                onClosedSeats(msg.extra, liveRoom);
                break;
            case 300016:
                RoomState.room.pullUrl = msg.extra;
                RoomState.room.isLive = true;
                // The host's game is live now: a guest may ask for control (mic icon, onMicButtonClick).
                liveRoom.onPlayerEvent(1, RoomState.user.stage);
                liveRoom.startPlayer(msg.extra);
                break;
            case 300018:
            case 300019:
                for (SeatUser seat : liveRoom.seatItems) {
                    if (seat.used && msg.userId.equals(seat.userId)) {
                        seat.micOpen = head == 300018;
                    }
                }
                liveRoom.seatAdapter.refresh();
                break;
            case 300020:
                if (controlOffer != null) {
                    controlOffer.removeFromParent();
                    controlOffer = null;
                }
                break;
            default:
                // 300017 (the host's state) and the room-end notices 300021/300022 need nothing here:
                // each client learns the room's end from its own heartbeat.
                break;
        }
    }

    @Override
    public void onUserStatus(boolean joined, String userId) {
        handler.messageCallback.onStatusChange(joined, userId);
        // Once in, greet the room: the others show a welcome row.
        if (joined && userId.equals(RoomState.user.userId)) {
            handler.sendMessage(10002, 256, RoomState.user.userName + "**");
        }
    }

    @Override
    public void onVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> speakers) {
        handler.messageCallback.onUserListChanged(speakers);
    }

    @Override
    public void onError(int code, String message) {
        handler.onError(code, message);
    }

    /**
     * A chat or tip row in the room list, and in the game overlay while a game is shown.
     */
    private void showRow(MessageInfo msg) {
        handler.messageList.addMessage(msg);
        LiveRoomActivity liveRoom = handler.getLiveRoom();
        if (liveRoom.gameFullScreen != null) {
            liveRoom.gameFullScreen.sendTouchEvent(msg);
        }
    }

    /**
     * A refused request puts its sender back to "seated" (stage 1), so the guest may ask again.
     */
    private void onSeatReply(MessageInfo msg, LiveRoomActivity liveRoom) {
        try {
            JSONObject reply = new JSONObject(msg.extra);
            MessageInfo request = parseMessage(reply.getString("requstMsgInfo"));
            if (!reply.getBoolean("isAgree") && request.userId.equals(RoomState.user.userId) && RoomState.user.stage == 2) {
                liveRoom.onPlayerEvent(RoomState.room.liveState, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host's order; only the user it names acts on it.
     */
    private void onOrder(int head, MessageInfo msg, LiveRoomActivity liveRoom) {
        String userId;
        boolean decision;
        JSONObject order;
        try {
            order = new JSONObject(msg.extra);
            userId = order.getString("userId");
            decision = order.getBoolean("isDesion");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (!userId.equals(RoomState.user.userId)) {
            return;
        }
        switch (head) {
            case 40001:
                if (decision) {
                    // Taken off the seat.
                    for (int i = 0; i < liveRoom.seatItems.size(); i++) {
                        if (userId.equals(liveRoom.seatItems.get(i).userId)) {
                            ((GiftPopupListener) liveRoom).onPopupAction(i, false);
                            break;
                        }
                    }
                } else {
                    // Brought onto the seat the host chose.
                    liveRoom.onSeatClick(order.optInt("seatPos", -1));
                }
                break;
            case 40002:
                RoomState.user.flags.forbiddenSpeech = decision;
                liveRoom.runInBackground(decision ? "你已被房主禁言" : "房主已解除你的禁言");
                break;
            case 40003:
                RoomState.user.flags.closeMic = decision;
                if (decision) {
                    handler.pause();
                } else if (RoomState.user.flags.onMic) {
                    handler.resume();
                }
                liveRoom.runInBackground(decision ? "你已被房主封麦" : "房主已解除你的封麦");
                break;
            case 40004:
                if (decision) {
                    // Offered the game: the guest accepts or declines in the popup (onPopupSelect).
                    String scId = order.optString("sc_id", "");
                    // The guest's game start (AudienceActivity.onPopupSelect) joins the host's session by this id.
                    GameConfig.session.scId = scId;
                    controlOffer = new GameShouHuiPopup(liveRoom, "房主将游戏操控权转移给你，是否接受？", scId);
                    controlOffer.setPopupOnClickBack((GiftPopupListener) liveRoom);
                    ViewGroup content = liveRoom.findViewById(android.R.id.content);
                    content.addView(controlOffer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // The host took the game back (a guest who already gave it back has nothing to do).
                    if (RoomState.user.stage == 5) {
                        GameFullScreen.requestGameExit();
                        liveRoom.onPlayerEvent(RoomState.room.liveState, 1);
                        liveRoom.runInBackground("房主已收回游戏操控权");
                    }
                }
                break;
            case 40005:
                liveRoom.runInBackground("你已被房主踢出房间");
                liveRoom.exitRoom();
                break;
            case 40006:
                liveRoom.runInBackground("你已被房主拉黑");
                liveRoom.exitRoom();
                break;
        }
    }

    /**
     * "2,5|5": seats 2 and 5 are closed now (5 just changed).
     */
    private void onClosedSeats(String text, LiveRoomActivity liveRoom) {
        String closed = text.contains("|") ? text.substring(0, text.indexOf('|')) : text;
        RoomState.room.tag = closed;
        String list = "," + closed + ",";
        for (int i = 0; i < liveRoom.seatItems.size(); i++) {
            liveRoom.seatItems.get(i).closed = list.contains("," + i + ",");
        }
        liveRoom.seatAdapter.refresh();
    }

    /**
     * The MessageInfo JSON of MessageInfo.toString() (id, userId, msgType, extra, msgTime,
     * userIcon, userPicFrame, userName, otherExtra, vipType).
     */
    static MessageInfo parseMessage(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        MessageInfo msg = new MessageInfo(intOf(o, "msgType"), textOf(o, "extra"), textOf(o, "userId"),
                textOf(o, "userName"), textOf(o, "userIcon"), textOf(o, "userPicFrame"), intOf(o, "vipType"));
        msg.messageId = textOf(o, "id");
        if (o.has("msgTime")) {
            msg.msgTime = o.get("msgTime").getAsLong();
        }
        JsonElement extra = o.get("otherExtra");
        if (extra != null && extra.isJsonObject()) {
            msg.otherExtra = extra.getAsJsonObject();
        }
        return msg;
    }

    private static String textOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
