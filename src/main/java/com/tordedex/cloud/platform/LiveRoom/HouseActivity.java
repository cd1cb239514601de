/*
 * Host-side live room screen that extends LiveRoomActivity with seat management, control handover
 * and room lifecycle actions. A static Handler lets other code request the floating window, and
 * the same handler processes codes 9999 and 8888 to refresh the room. A message is processed only
 * while the static messageReady flag is set, and each processed message clears it. Seat clicks and
 * IM message events open order popups through dispatchOrder, and onStreamEvent turns popup actions
 * into IM orders 40001 to 40006, each with a toast. Server replies for StartLive, ExitRoom and
 * UserRoomHeart are parsed in onResult, and list refreshes are posted to LiveRequestManager as
 * runnables.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageController;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.floatingWindow.FloatActivity;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameShouHuiPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GiftPopupListener;
import com.tordedex.cloud.platform.LiveRoom.livepopup.HouseExitRoomPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.InfoCtrlPopup;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tordedex.cloud.platform.floatingWindow.OverlayPermission;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseActivity extends LiveRoomActivity implements GiftPopupListener {

    /**
     * Gate for MessageHandler: a message is processed only while this is true, and processing sets
     * it back to false, so a sender must set it before each message.
     */
    public static boolean messageReady=false;
    private static final String TAG = HouseActivity.class.getName();

    //回收弹窗
   private  GameShouHuiPopup recyclePopup=null;


    /**
     * Static so that requestFloatWindow can reach it without an activity reference; it is set in
     * onCreate and cleared in onDestroy only if it still points to this instance's handler.
     */
    public static Handler handler;

    /**
     * The handler this instance created; onDestroy compares it with the static field to tell
     * whether a newer activity has replaced it.
     */
    private Handler ownHandler = null;


    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the thread that
     * called onCreate.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(messageReady) {
                messageReady=false;
                System.out.println("msg::::" + msg.what);
                switch (msg.what) {
                    // Code 1000 shows the floating window directly when overlays may be drawn;
                    // otherwise it opens FloatActivity with request code 111 to ask for that
                    // permission.
                    case 1000: {
                        if (OverlayPermission.canDrawOverlays(PlatformHelper.context)) {

                            LiveRequestManager.getInstance().showFloatingWindow();

                        } else {


                            FloatActivity.overlayRequestCode = 111;
                            Intent intent = new Intent(PlatformHelper.context, FloatActivity.class);
                            PlatformHelper.context.startActivity(intent);

                        }
                        break;
                    }

                    // Code 9999 leaves full screen, puts the room cover on the pause icon,
                    // refreshes the room parameters and passes the game session to the IM
                    // controller.
                    case 9999: {
                        FullScreenManager.getInstance().exitFullScreen();
                        Picasso.get().load(RoomState.room.coverUrl).into(HouseActivity.this.pauseIcon);
                        HouseActivity.this.updateRoomParam(RoomState.room);
                        HouseActivity.this.imController.onEvent(GameConfig.session);
                        break;
                    }
                    // Code 8888 refreshes the IM controller and the room parameters from the
                    // current room without leaving full screen.
                    case 8888:
                        HouseActivity.this.imController.onRoomEvent(RoomState.room);
                        HouseActivity.this.updateRoomParam(RoomState.room);
                        break;
                }
            }
        }
    }


    /**
     * Sets the gate before sending so that MessageHandler processes code 1000; if no HouseActivity
     * has created the handler yet, handler is null and sendMessage throws.
     */
    public static void requestFloatWindow() {
        messageReady = true;
        Message message = Message.obtain();
        message.what = 1000;
        handler.sendMessage(message);
    }

    // 根据状态
    final void dispatchLiveState() {

        // Live state 0 enters the game in full screen; live state 1 shows the recycle popup only
        // when the user's stage is 6; any other value does nothing.
        switch (RoomState.room.liveState) {
            case 0:

                showFullScreen();
                break;
            case 1:

                switch (RoomState.user.stage) {
                    case 6:
                        showRecyclePopup();
                        break;
                }

                break;
        }
    }

    private void initViews2() {
        // Sets up the seat list and the click listeners for the icons, shows the room cover, then
        // reports the room's current live state through onPlayerEvent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        seatRecyclerView = findViewById(R.id.seatRecyclerView);
        seatRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        seatRecyclerView.setLayoutManager(layoutManager);
        settingsIcon.setOnClickListener(new GiftClickListener(this));
        pauseIcon.setVisibility(View.VISIBLE);
        Picasso picasso = Picasso.get();
       picasso.load(RoomState.room.coverUrl).into(pauseIcon);

        onPlayerEvent(RoomState.room.liveState, 5);
        micIcon.setOnClickListener(new ActionClickListener(this));
        closeIcon.setOnClickListener(new SecondActionClickListener(this));
        messageLayout.setOnItemClickListener(new MessageClickListener(this));
        coverImage.setVisibility(View.GONE);
        coverImage.setOnClickListener(new ClearListClickListener(this));

    }

    @Override
    public void runInBackground(String message) {
        try {
            // Shows the message from a new thread; any exception raised while creating or starting
            // that thread is printed and ignored.
            ShowToastThread thread = new ShowToastThread(this, message);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void initLayout() {
        //统一消息管理器
        imController = new MessageController(this, this, messageLayout);
    }

    @Override
    public void onRoomReady() {
        // Builds a new exit popup, registers this activity for its clicks and adds it to the room
        // layout; onKeyDown also calls this to open the popup.
        exitPopup = new HouseExitRoomPopup(this);
        exitPopup.setPopupOnClickBack(this);
        roomLayout.addView(exitPopup);

       roomLayout.bringToFront();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Each new instance replaces the static handler, and ownHandler records which handler this
        // instance created.
        handler = new MessageHandler();
        ownHandler = handler;

        initViews2();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages, and clears the static handler only if no later instance has
        // replaced it, so a newer instance keeps receiving messages.
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
            if (handler == ownHandler) {
                handler = null;
            }
            ownHandler = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back switches to full through the base class. In portrait it closes the
        // live-over popup if that popup is visible; otherwise it opens the exit popup when there
        // is none and removes it when there is one. Other orientations fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int ori = hostActivity.getResources().getConfiguration().orientation; //获取屏幕方向
            switch (ori) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    //横屏
                    super.switchToFull();
                    return true;
                case Configuration.ORIENTATION_PORTRAIT:
                    //竖屏
                    if (liveOverPopup.getVisibility() == View.VISIBLE) {
                        liveOverPopup.dismiss();
                    } else if (exitPopup == null) {
                        onRoomReady();
                    } else {
                        exitPopup.removeFromParent();
                        exitPopup = null;
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void restoreView() {
        // Returns the room to its idle host view: it shows the pause and share icons, reports live
        // state 0, and clears the IM messages, chat and danmus.
        switchToFull();
        pauseIcon.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        onPlayerEvent(0, 5);
        imController.clearMessages();
        chatLayout.clearAll();
        danmuLayer.clear();
        // No seat holds control any more. The server is told to stop only after local views are
        // cleared.
        refreshSelectedSeat(-1);
        seatAdapter.refresh();
        // The reply comes back to onResult under the name StopLiveGame, which this class's own
        // onResult does not branch on.
        ServerApi api = new ServerApi("StopLiveGame", this);
       api.stopLiveGame(RoomState.room.roomId + "");
    }

    public void initViews() {

        // The StartLive reply is handled in onResult, which stores LivePullUrl on the room and
        // sends it over IM.
        ServerApi api = new ServerApi("StartLive", this);
       api.startLive(RoomState.room.roomId + "", GameConfig.session.gameId, GameConfig.session.scId);
    }

    /**
     * Only looks up the index of the first free seat in the adapter; no heartbeat is sent here.
     */
    public int startHeartbeat() {
        return seatAdapter.findFirstFreeSeat();
    }

    public void refreshSeats() {
        // Posts the reset to LiveRequestManager instead of running it here.
        LiveRequestManager.getInstance().post(new ResetListRunnable(this));
    }

    // 回收操作弹窗
    public void showRecyclePopup() {
        // Walks the seats in order. A seat without control triggers an IM message (300020, 257),
        // and the loop moves on; the first seat with control gets its recycle popup added to the
        // room layout, and the loop stops. A popup is built for every seat visited, but only the
        // last one stays in recyclePopup.
        for (int i = 0; i < seatItems.size(); i++) {
            SeatUser entity = seatItems.get(i);
            Log.i(TAG, "222showControlShouHui: 收回操作权弹框");
             recyclePopup = new GameShouHuiPopup(this, entity.userName, entity.userId);
            if (!entity.control) {
                Log.i(TAG, "showControlShouHui: 未确认操控权回收");
                imController.sendMessage(300020, 257, "close Bullet frame");
                Log.i(TAG, "showControlShouHui: 未确认操控权回收 关闭");
                continue;

            }
            System.out.println("1111111111123243253");
            Log.i(TAG, "showControlShouHui: 收回操作权弹框");
            recyclePopup.setPopupOnClickBack(this);

           recyclePopup. bringToFront();

            roomLayout.addView(recyclePopup);
            roomLayout.bringToFront();
            break;
        }
    }

    public void showFullScreen() {
        System.out.println("L.QQQQQQQQQQ showFullScreen");
        // Enters the game through the shared manager with a GameCallback for this activity; the
        // manager returns with a toast if the SDK is not initialized.
        FullScreenManager.getInstance().enterGame(new GameCallback(this));
    }

    @Override
    public void exitRoom() {
        // After the base exit, requests the queue result and then the game stop.
        super.exitRoom();
        FullScreenManager.getInstance().loadRoomState();
        FullScreenManager.getInstance().exitFullScreen();

    }

    @Override
    public void refreshEntity(MessageInfo message) {
        System.out.println("L.EEEEEEEEE Son's refreshEntityList");
        // Finds the request whose message id matches, cancels its timers and removes it. The loop
        // stops right after the removal, so no index is skipped. If hasPendingSeats is set and
        // requests remain, the request list is shown again; otherwise the seats are refreshed.
        if (!seatList.isEmpty() && seatList.size() != 0) {
            for (int i = 0; i < seatList.size(); i++) {
                ApplyItem entity = seatList.get(i);
                if (entity.message.messageId.equals(message.messageId)) {
                    entity.cancelTimers();
                    seatList.remove(entity);
                    if (hasPendingSeats && !seatList.isEmpty()) {
                        this.refreshRequests(seatList);
                    } else {
                        this.refreshSeats();
                    }

                    break;
                }

            }

        }
    }

    @Override
    public void onStreamEvent(String action, String uid, String username, boolean dimian, int pos) {
        System.out.println("L.EEEEEEEEE Son's goOrder");
        // JSON and IM failures are printed and swallowed, so a toast may already have been shown
        // when sending the order fails.
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("userId", uid);
            object.put("isDesion", dimian);
            object.put("seatPos", pos);
            // The action picks the IM order code: xiamai 40001, jinyan 40002, fengmai 40003,
            // caokong 40004, tichu 40005, lahei 40006; any other action sends nothing. Every order
            // carries the same userId, isDesion and seatPos JSON.
            if (action.equals("xiamai")) {
                PlatformHelper.showToast("你已将" + username + (dimian ? "下麦" : "抱麦"));
                imController.sendOrder(40001, object.toString());
            } else if (action.equals("jinyan")) {
                if (dimian) {
                    PlatformHelper.showToast("你已将" + username + "禁言");
                } else {
                    PlatformHelper.showToast("已解除" + username + "的禁言");
                }
                imController.sendOrder(40002, object.toString());
            } else if (action.equals("fengmai")) {
                if (dimian) {
                    PlatformHelper.showToast("你已将" + username + "封麦");
                } else {
                    PlatformHelper.showToast("已解除" + username + "的封麦");
                }
                imController.sendOrder(40003, object.toString());
            } else if (action.equals("caokong")) {
                if (dimian) {
                    PlatformHelper.showToast("你已将操控权转移给" + username + ",等待操控权接受中...");
                } else {
                    PlatformHelper.showToast("你已收回" + username + "的操控权");
                }
                // Only the caokong order also carries the session id, under sc_id.
                object.put("sc_id", GameConfig.sessionId);
                imController.sendOrder(40004, object.toString());
                // When control is taken back (dimian false), the host hides all views, switches to
                // full, reports the live state again and reloads the room info.
                if (!dimian) {
                    super.hideAllViews();
                    super.switchToFull();
                    onPlayerEvent(RoomState.room.liveState, 5);
                    fetchRoomInfo(GameConfig.session.scId, new ReloadCallback(this));
                }
            } else if (action.equals("tichu")) {
                PlatformHelper.showToast("你已将" + username + "踢出房间");
                imController.sendOrder(40005, object.toString());
            } else if (action.equals("lahei")) {
                PlatformHelper.showToast("你已将" + username + "拉黑");
                imController.sendOrder(40006, object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycleSeat(int pos, ApplyItem entity) {
        // Lets the base class handle the request's message first, then replies to the apply at pos
        // with the request id, and finally drops the request and refreshes the lists the same way
        // refreshEntity does.
        super.refreshEntity(entity.message);
        imController.replyApply(pos, entity.id);
        entity.cancelTimers();
        seatList.remove(entity);
        if (hasPendingSeats && !seatList.isEmpty()) {
            this.refreshRequests(seatList);
        } else {
            this.refreshSeats();
        }
    }

    void refreshRequests(List<ApplyItem> users) {
        System.out.println("EEEEEEEEE_=reFreshQingqiu==" + users.size());
        // Hands the list to a runnable posted through LiveRequestManager, which applies it to the
        // adapter.
        LiveRequestManager.getInstance().post(new SetAdapterRunnable(this, users));

    }

    @Override
    public void onMessageReceived(MessageInfo messageInfo) {
        super.onMessageReceived(messageInfo);

    }

    @Override
    public void onPlayerEvent(int code, int result) {
        // Shows the mic icon and hides the top bar immediately; the rest of the state handling is
        // posted to LiveRequestManager.
        micIcon.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        LiveRequestManager.getInstance().post(new ApplyStateRunnable(this, code, result));
    }

    @Override
    public void onSeatClick(int position) {
        // Seat 0 is ignored entirely, including the base class handling.
        if (position == 0) {
            return;
        }
        SeatUser oldSeatEntity = seatItems.get(position);
        System.out.println("oldSeatEntity.isUsed:" + oldSeatEntity.used);
        // An occupied seat opens the order popup for its user, marked as an existing user; an
        // empty seat toggles its closed flag, and the full list of closed seats is sent.
        if (oldSeatEntity.used) {
            this.dispatchOrder(position, oldSeatEntity.userName, oldSeatEntity.userAvatar, oldSeatEntity.userId, false,
                    oldSeatEntity.control);
        } else {
            oldSeatEntity.closed = !oldSeatEntity.closed;
            String value = "";
            // Builds a comma-separated list of closed seat indexes; for example, closed seats 2
            // and 5 give "2,5", and no closed seats give an empty string.
            for (int i = 0; i < seatItems.size(); i++) {
                SeatUser newSeatEntity = seatItems.get(i);
                if (newSeatEntity.closed) {
                    if (value.equals("")) {
                        value += i;
                    } else {
                        value += "," + i;
                    }
                }
            }
            imController.updateClosedSeats(value, position);
        }
        super.onSeatClick(position);
    }

    @Override
    public void onResult(String data, String api) {
        super.onResult(data, api);
        System.out.println("HHHH_房主返回=== " + api);
        // A reply counts as a success only when both Result and Code are 0; Data holds a JSON
        // string that is parsed again.
        if (api.equals("StartLive")) {

            try {
                JSONObject objectData = new JSONObject(data);
                if (objectData.getInt("Result") == 0 && objectData.getInt("Code") == 0) {
                    JSONObject room = new JSONObject(objectData.getString("Data"));
                    RoomState.room.pullUrl = room.getString("LivePullUrl");
                    this.imController.sendPullUrl(RoomState.room.pullUrl);
                } else {
                    PlatformHelper.showToast(objectData.getString("Description"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (api.equals("ExitRoom")) {
            // On success the content layout is hidden and the live-over popup is shown; otherwise
            // the server's Description is shown as a toast.
            try {
                JSONObject objectData = new JSONObject(data);
                if (objectData.getInt("Result") == 0 && objectData.getInt("Code") == 0) {
                    contentLayout.setVisibility(View.GONE);
                    showLiveOverPopup("NowLiveOver");
                } else {
                    PlatformHelper.showToast(objectData.getString("Description"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Checked apart from the branches above. Code 2 lists the dropped users in Data.UserIds.
        // Each matching seat is reset and the seat view refreshed, and a seat that held control
        // also makes the host report the live state and reload the room info. The toast is shown
        // for every matched seat, even one without control.
        if (api.equals("UserRoomHeart")) {
            System.out.println("HHHHH_心跳类型");
            System.out.println("HHHHH_心跳类型  receive ==" + data);
            try {
                JSONObject object = new JSONObject(data);
                if (object.getInt("Code") == 2)
                {
                    JSONObject object2 = new JSONObject(object.getString("Data"));
                    System.out.println("HHHHH_有用户掉线");
                    System.out.println("HHHHH_SurplusTime == 1");
                    JSONArray arrays = object2.getJSONArray("UserIds");
                    for (int j = 0; j < arrays.length(); j++) {
                        for (int k = 0; k < seatItems.size(); k++) {
                            SeatUser u = seatItems.get(k);
                            // String.equals against the JSON value object is true only for a
                            // String with the same text, so an id sent back as a number never
                            // matches.
                            if (u.userId.equals(arrays.get(j))) {
                                System.out.println("HHHHH_判断id");
                                if (u.control) {
                                    System.out.println("HHHHH_麦位用户掉线,有操控权");
                                    onPlayerEvent(RoomState.room.liveState, 5);
                                    fetchRoomInfo(GameConfig.session.scId, new RefreshCallback(this));
                                }
                                PlatformHelper.showToast("操控权用户已退出,控制权返回");
                                seatItems.get(k).reset();
                                seatAdapter.refresh();
                                break;
                            }
                        }
                    }
                }
            } catch(Exception  e) {
                e.printStackTrace();
                System.out.println("HHHHH_心跳类型  解析失败");
                System.out.println("HHHHH_心跳类型  解析失败===" + e);
            }

        }
    }


    @Override
    public void onStatusChange(boolean isChange, String message) {
        // After the base update, sends state 0 over IM and marks the user's queue info as updated.
        super.onStatusChange(isChange, message);
        this.imController.sendState(0);
        RoomState.user.queueInfo.updated = true;
    }

    /**
     * 操作请求判断
     */
    @Override
    public void onMessageEvent(String userName, String userAvatar, String userId) {
        // A new user is offered the first free seat. An existing seat user keeps their seat and
        // control flag and is not treated as a new mic user.
        int position = this.seatAdapter.findFirstFreeSeat();
        boolean isControl = false, isNewMicUser = true;
        // 遍历用户列表
        for (int i = 0; i < seatAdapter.seats.size(); i++) {
            SeatUser entity = seatAdapter.seats.get(i);
            if (entity.userId.equals(userId)) {
                position = i;
                isControl = entity.control;
                isNewMicUser = false;
                break;
            }
        }
        this.dispatchOrder(position, userName, userAvatar, userId, isNewMicUser, isControl);
    }

    public void dispatchOrder(int oderPos, String userName, String userAvatar, String userId, boolean isNewMicUser,
                              boolean isControl) {
        // Opens the info popup for the given seat and user through a runnable posted to
        // LiveRequestManager, not directly here.
        LiveRequestManager.getInstance().post(new ShowInfoPopupRunnable(this, oderPos, userName, userAvatar, userId, isNewMicUser, isControl));
    }

    @Override
    public void onExitConfirm(boolean flag) {
        // true only closes the popup; false removes the popup and then exits the room.
        if (flag) {
            exitPopup.removeFromParent();
            exitPopup = null;
        } else {
            exitPopup.removeFromParent();
            this.exitRoom();
        }
    }

    /**
     * 操作点击事件
     */
    @Override
    public void onPopupSelect(boolean flag, String userId, String userName) {
        // Only a true selection acts: it takes control back from the user with seat -1 and closes
        // the info popup if one is open.
        if (flag) {
            this.onStreamEvent("caokong", userId, userName, false, -1);
            if (infoPopup != null) {
                infoPopup.close();
            }
        }
    }

    @Override
    public void onPopupAction(int stream, boolean isInRoom) {
    }

    @Override
    public void onPopupClose() {
    }

    @Override
    public void onGiftSent(JsonObject response) {
    }

    @Override
    public void onRoomRelease() {
    }

    /**
     * Info popup for a seat user; onPopupSelect closes it when it is present.
     */
    public InfoCtrlPopup infoPopup = null;

    /**
     * Pending seat requests; refreshEntity and recycleSeat cancel the timers of the entries they
     * remove.
     */
    public List<ApplyItem> seatList = new ArrayList<>();
    /**
     * When this is true and requests remain, a removal shows the request list again instead of
     * refreshing the seats.
     */
    boolean hasPendingSeats = false;
    protected RecyclerView seatRecyclerView;

    /**
     * Null while no exit popup is shown; onKeyDown and onRoomReady rely on that to open or remove
     * it.
     */
    private HouseExitRoomPopup exitPopup = null;
}
