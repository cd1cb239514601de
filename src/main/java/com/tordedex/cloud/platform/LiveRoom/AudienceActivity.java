/*
 * Runs the audience side of a live room. onCreate requests the user's room state, and onResult
 * branches on each reply's sender tag; a successful state reply starts countdown timers for
 * non-zero forbidden-speech or close-mic times, then wires the top icons and tries the default
 * seat. Seat, mic-button and popup callbacks change the user's stage in RoomState through
 * onPlayerEvent, which also posts a mic icon refresh, and they send room messages through
 * imController. selfMicIndex is -1 while unseated, and it decides whether a seat tap takes a seat
 * or opens the leave popup. On a successful ExitRoom reply any held seat is freed and
 * FinishActivityRunnable is posted one second later.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.HostMessageHandler;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameGuiHuanKongZhiQuanPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GiftPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GiftPopupListener;
import com.tordedex.cloud.platform.LiveRoom.livepopup.XiaMaiPopup;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudienceActivity extends LiveRoomActivity implements GiftPopupListener {
    /**
     * Both second counts come from the GetRoomUserState reply and become the first-run delay of
     * the matching timer; 0 means that timer is never started.
     */
    int forbiddenSpeechSeconds = 0;
    int closeMicrophoneSeconds = 0;
    private Timer stateTimer;
    private final int limitSeconds = 180;
    /**
     * Replaced in onRoomRelease by a sender tagged GetGameLiveGiftList. onResult branches on these
     * same tag strings.
     */
    private ServerApi requestSender;

    Timer forbiddenSpeechTimer = null;
    TimerTask forbiddenSpeechTask = null;

    Timer closeMicTimer = null;
    TimerTask closeMicTask = null;

    private String defaultText = "接力";
    private Boolean gameStarted = false;

    /**
     * Starts the close-mic timer. ResetTimerTask first runs after closeMicrophoneSeconds seconds,
     * then every 1000 ms, so 30 gives a 30000 ms delay. Timer.schedule throws
     * IllegalArgumentException for a negative delay.
     */
    public void initSeatList()
    {
        closeMicTimer = new Timer();
        closeMicTask = new ResetTimerTask(this);
        closeMicTimer.schedule(closeMicTask, closeMicrophoneSeconds * 1000, 1000);
    }

    /**
     * Same scheme for forbidden speech: HideTimerTask first runs after forbiddenSpeechSeconds
     * seconds, then every second. onDestroy cancels this timer and the close-mic one.
     */
    public void initViews()
    {
        forbiddenSpeechTimer = new Timer();
        forbiddenSpeechTask = new HideTimerTask(this);
        forbiddenSpeechTimer.schedule(forbiddenSpeechTask, forbiddenSpeechSeconds * 1000, 1000);
    }

    /**
     * Runs after the room state reply succeeds. It swaps the settings icon and click handlers and
     * loads the room cover into pauseIcon. It then republishes the current liveState and stage so
     * the mic icon is redrawn, and tries to take defaultSeat; a default of 0 does nothing because
     * onSeatClick ignores seat 0.
     */
    void startHeartbeat()
    {
        super.settingsIcon.setImageResource(com.tordedex.cloud.platform.R.drawable.tuichu);
        super.settingsIcon.setOnClickListener(new ShowMenuClickListener(this));
        super.pauseIcon.setVisibility(View.VISIBLE);
        Picasso.get().load(RoomState.room.coverUrl).into(pauseIcon);
        onPlayerEvent(RoomState.room.liveState, RoomState.user.stage);
        super.micIcon.setOnClickListener(new ShowPanelClickListener(this));
        super.actionText.setOnClickListener(new ShowChatClickListener(this));
        onSeatClick(RoomState.room.defaultSeat);
        System.out.println("LLLL__1==" + RoomState.room.defaultSeat);

    }

    @Override
    protected void initLayout()
    {
        // This handler carries every room message, notice and mic action sent from this class, and
        // writes into messageLayout.
        imController = new HostMessageHandler(this, this, super.messageLayout);
    }

    public void showGameGuidePopup()
    {
        MyRelativeLayout xhknzqPopup = new GameGuiHuanKongZhiQuanPopup(this);
        xhknzqPopup.setPopupOnClickBack(this);
        // roomLayout is raised and the popup is added last so it draws above the room.
        // setPopupOnClickBack registers this activity to receive the popup's result.
        roomLayout.bringToFront();
        roomLayout.addView(xhknzqPopup);
    }
    @Override
    public void runInBackground(String message)
    {
        try {
            // The toast comes from a separate ToastThread2. Only exceptions thrown while starting
            // that thread are caught here.
            new ToastThread2(this, message).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showXiaMaiPopup(int position)
    {
        MyRelativeLayout customPopup = new XiaMaiPopup(this,position);
        // Same layering as the guide popup; the seat position is handed to the popup.
        customPopup.setPopupOnClickBack(this);
        roomLayout.bringToFront();
        roomLayout.addView(customPopup);
    }

    /**
     * The action depends first on RoomState.room.liveState and then on RoomState.user.stage. Live
     * states other than 0 and 1, and stages not listed, do nothing.
     */
    final void onMicButtonClick()
    {
        switch (RoomState.room.liveState)
        {
            case 0:
                switch (RoomState.user.stage)
                {
                    case 0:
                        // Takes the first seat that is neither closed nor used. The full toast
                        // fires only when the last index is reached with no free seat, because the
                        // free check comes first: with three used seats it fires at i = 2. An
                        // empty seat list shows nothing.
                        for (int i = 0; i < seatItems.size(); i++)
                        {
                            SeatUser item = seatItems.get(i);
                            if (!item.closed && !item.used)
                            {
                                onSeatClick(i);
                                break;
                            }
                            if (i == seatItems.size() - 1)
                            {
                                PlatformHelper.showToast("麦位已满");
                            }
                        }
                        break;
                    case 1:
                        PlatformHelper.showToast("等待房主开始游戏");
                        break;
                    case 2://申请麦位已提交过了
                        PlatformHelper.showToast("申请已提交过了");
                        break;
                    case 3:
                        PlatformHelper.showToast("请稍后再试");
                        break;
                    case 4:
                        PlatformHelper.showToast("请稍后再试");
                        break;
                }
                break;
            case 1:
                switch (RoomState.user.stage)
                {
                    case 0:
                        for (int i = 0; i < seatItems.size(); i++)
                        {
                            SeatUser item = seatItems.get(i);
                            if (!item.closed && !item.used)
                            {
                                onSeatClick(i);
                                // In live state 1 a picked seat is followed by a forced move to
                                // stage 1.
                                onPlayerEvent(RoomState.room.liveState, 1);
                                break;
                            }
                            if (i == seatItems.size() - 1)
                            {
                                PlatformHelper.showToast("麦位已满");
                            }
                        }
                        break;
                    case 1:
                        // Stage 1 advances to 2 and resets the message handler, so a further tap
                        // only shows the already-submitted toast.
                        onPlayerEvent(RoomState.room.liveState, 2);
                        imController.onReset();
                        break;
                    case 2://申请麦位已提交过了
                        PlatformHelper.showToast("申请已提交过了");
                        break;
                    case 3:
                        PlatformHelper.showToast("请稍后再试");
                        break;
                    case 4:
                        PlatformHelper.showToast("请稍后再试");
                        break;
                    case 5:
                        // Stage 5, which onPopupSelect sets when play starts, reopens the guide
                        // popup.
                        showGameGuidePopup();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Room state loads asynchronously. The reply reaches onResult under the GetRoomUserState
        // tag, and the timers and icons are set up only then.
        requestSender = new ServerApi("GetRoomUserState", this);
        requestSender.fetchRoomUserState(RoomState.room.roomId + "", RoomState.user.userId);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The timers exist only when the matching time was non-zero, hence the null checks. The
        // stream and full-screen controllers are released in every case, after super.onDestroy.
        if (closeMicTimer != null)
        {
            closeMicTimer.cancel();
        }
        if (forbiddenSpeechTimer != null)
        {
            forbiddenSpeechTimer.cancel();
        }
        streamHelper.release();
        fullScreenController.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in portrait leaves the room. In landscape the key is consumed and switchToFull
            // runs instead. Any other orientation falls through to the default handling.
            int ori = hostActivity.getResources().getConfiguration().orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) { //竖屏状态
                exitRoom();
                return true;
            }else if(ori == Configuration.ORIENTATION_LANDSCAPE){
                switchToFull();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        streamHelper.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        streamHelper.resume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (stateTimer != null)
        {
            stateTimer.cancel();
        }
    }

    @Override
    public void onPlayerEvent(int seatIndex, int status)
    {
        // Every call in this class passes the current liveState first, so in practice only the
        // stage changes here. The icon refresh is posted through LiveRequestManager rather than
        // run inline.
        RoomState.room.liveState = seatIndex;
        RoomState.user.stage = status;
        LiveRequestManager.getInstance().post(new UpdateMicIconRunnable(this));
    }

    @Override
    public void onExitConfirm(boolean status)
    {

    }

    @Override
    public void onPopupSelect(boolean status, String a, String b)
    {
        // true starts play: stage 5, full screen, then fetchRoomInfo for the current session id
        // with AudienceGameStartListener. false resets the game info screen, sends 60001 with type
        // 257 and drops back to stage 1. gameStarted is set in both cases.
        if (status)
        {
            RoomState.user.flags.playing = true;
            super.hideAllViews();
            super.switchToFull();
            onPlayerEvent(RoomState.room.liveState,5);
            System.out.println("KKKKK---房客点击开始游戏");
            super.fetchRoomInfo(GameConfig.session.scId, new AudienceGameStartListener(this));
        }
        else
        {
            System.out.println("L.EEEEEEEEEEE 不玩了");
            gameInfoScreen.reset();
            imController.sendMessage(60001, 257, "");
            RoomState.user.flags.playing = false;
            onPlayerEvent(RoomState.room.liveState,1);
        }
        gameStarted = true ;
    }

    @Override
    public void onMessageEvent(String event, String data, String extra) {

    }

    @Override
    public void onGiftSent(JsonObject gift) {
        // The gift goes to the room as packet 20004 type 258. The same gift is animated locally
        // using the giver's own profile fields.
        imController.sendPacket(20004, 258, gift);
        super.showGiftAnimation(new MessageInfo(258, gift, RoomState.user.userId, RoomState.user.userName, RoomState.user.userIcon, RoomState.user.userPicFrame, RoomState.user.vipType));
    }

    /**
     * Sends message 30002 with the current session id, ends this device's game session through the
     * game screen's exit, goes full screen and returns to mic state 1.
     */
    @Override
    public void onPopupClose()
    {
        System.out.println("GGGGG_归还操控权");
        imController.sendMessage(30002, 257, GameConfig.session.scId);
        GameFullScreen.requestGameExit();
        switchToFull();
        onPlayerEvent(RoomState.room.liveState,1);
    }

    @Override
    public void onPopupAction(int position, boolean regain)
    {
        // onMic is cleared whether or not the seat is regained. Only a real leave (regain false)
        // turns the seat's mic off, shows the notice and sets stage 0. A seat that holds game
        // control hands it back first. applyMicrophone(position) runs in every case, and
        // seatItems.get throws IndexOutOfBoundsException for a bad position.
        RoomState.user.flags.onMic = false;
        SeatUser seatUser = seatItems.get(position);
        if (!regain)
        {
            super.refreshSeatMic(RoomState.user.userId, false);
            imController.showNotice("已下麦");
            onPlayerEvent(RoomState.room.liveState,0);
            seatUser.micOpen = false;
        }
        System.out.println("MicSeatLeaveClick:" + seatUser.control + "|" + regain);
        if (seatUser.control) // 确认是否有游戏操控权
        {
            onPopupClose();
            // onPopupClose already sets state 1. The regain branch repeats it, and the other
            // branch overrides it with 0.
            if (regain) {
                onPlayerEvent(RoomState.room.liveState,1);
            } else {
                onPlayerEvent(RoomState.room.liveState,0);
            }

        }
        imController.applyMicrophone(position);
    }

    @Override
    public void onSeatClick(int position) {
        System.out.println("SSSSS_上麦==position==" + position);
        // Seat 0 is never taken from here. Stage 3 and closed seats are refused with a toast
        // before ownership is checked.
        if (position == 0)
        {
            return;
        }
        if(RoomState.user.stage ==3)
        {
            System.out.println("SSSSS_上麦==请稍后再试==" + RoomState.user.stage);
            PlatformHelper.showToast("请稍后再试");
            return;
        }
        SeatUser item = seatItems.get(position);
        if (item.closed)
        {
            System.out.println("SSSSS_上麦==房主已禁止开启麦克风==");
            PlatformHelper.showToast("房主已禁止开启麦克风");
            return;
        }
        System.out.println("SSSSS_上麦==mSelfMicSeatIndex==" + selfMicIndex);
        if (selfMicIndex != -1)
        {
            // While seated, only a seat matching the own user id opens the leave popup. Other seats
            // do nothing.
            if (item.userId.equals(RoomState.user.userId))
            {
                System.out.println("SSSSS_上麦==下麦弹框==");
                showXiaMaiPopup(position);
            }
        }
        else {
            // When unseated, a free seat is claimed locally: notice, mic action, selfMicIndex, mic
            // refresh, onMic flag, resume and stage 1, in that order. super.onSeatClick runs for
            // free and used seats alike.
            if (!item.used)
            {
                System.out.println("SSSSS_上麦==已上麦==");
                imController.showNotice("已上麦");
                imController.handleMicAction(position);
                selfMicIndex = position;
                super.refreshSeatMic(RoomState.user.userId, true);
                RoomState.user.flags.onMic = true;
                imController.resume();
                onPlayerEvent(RoomState.room.liveState,1);
            }
            super.onSeatClick(position);
        }
    }

    @Override
    public void onMessageReceived(MessageInfo message) {
        super.onMessageReceived(message);
    }

    // 弹出礼物面板
    @Override
    public void onRoomRelease() {
        // Opens the gift panel in two steps: this request, then the GetGameLiveGiftList branch of
        // onResult, which builds the popup.
        requestSender = new com.tordedex.cloud.platform.network.ServerApi("GetGameLiveGiftList", this);
        requestSender.fetchGiftList();
    }

    // 退出房间
    @Override
    public void onRoomReady() {
        exitRoom();
    }

    @Override
    public void onResult(String data, String sender) {
        // Every branch expects the same envelope, and success needs Result and Code both 0;
        // otherwise Description is shown. Data is itself a JSON string and is parsed a second
        // time. A missing key throws JSONException, which is only printed, so nothing further
        // happens.
        if (sender.equals("GetGameLiveGiftList")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int result = jsonObject.getInt("Result");
                int code = jsonObject.getInt("Code");

                if (result == 0 && code == 0) {
                    final String LiveGiftList = jsonObject.getString("Data");
                    JSONObject pair = new JSONObject(LiveGiftList);
                    // The LiveGiftList array is turned back into a string for GiftPopup. The
                    // screen mode stays unset if the orientation is neither portrait nor
                    // landscape.
                    JSONArray array = pair.getJSONArray("LiveGiftList");
                    String giftList = array.toString();

                    GiftPopup popup = new GiftPopup(this, giftList);
                    popup.setPopupOnClickBack(this);
                    popup.bringToFront();
                    int ori = hostActivity.getResources().getConfiguration().orientation;
                    if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        popup.setScreenMode("PORTRAIT");
                    } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        popup.setScreenMode("LANDSCAPE");
                    }
                    roomLayout.addView(popup);
                    roomLayout.bringToFront();

                } else {
                    String description = jsonObject.getString("Description");
                    PlatformHelper.showToast(description);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (sender.equals("GetRoomUserState")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                System.out.println("L.EEEEEEEEEEE Audience 获取房间状态成功 = " + jsonObject.toString());
                int result = jsonObject.getInt("Result");
                int code = jsonObject.getInt("Code");
                if (result == 0 && code == 0) {
                    String strData = jsonObject.getString("Data");
                    JSONObject jsonData = new JSONObject(strData);
                    String strHostInfo = jsonData.getString("RoomUserStateInfo");
                    JSONObject jsonHostInfo = new JSONObject(strHostInfo);

                    // user states
                    RoomState.user.flags.forbiddenSpeech = jsonHostInfo.getBoolean("IsForbiddenSpeech");
                    forbiddenSpeechSeconds = jsonHostInfo.getInt("ForbiddenSpeechTime");
                    RoomState.user.flags.closeMic = jsonHostInfo.getBoolean("IsCloseMicrophone");
                    closeMicrophoneSeconds = jsonHostInfo.getInt("CloseMicrophoneTime");
                    // A countdown starts only for a non-zero time. The icons are set up in either
                    // case.
                    if (forbiddenSpeechSeconds != 0) { // 禁言时间不为0
                        initViews(); // 启动禁言倒计时
                    }
                    if (closeMicrophoneSeconds != 0) { // 禁麦时间不为0
                        initSeatList(); // 启动禁麦倒计时
                    }

                    // 顶部图标初始化
                    startHeartbeat();

                } else {
                    String description = jsonObject.getString("Description");
                    PlatformHelper.showToast(description);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (sender.equals("ExitRoom")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int result = jsonObject.getInt("Result");
                int resCode = jsonObject.getInt("Code");

                if (result == 0 && resCode == 0) {
                    // A held seat is left with regain true, so the stage is not forced to 0 but
                    // applyMicrophone still runs. The finishing runnable is posted 1000 ms later.
                    if (selfMicIndex != -1)
                    {
                        onPopupAction(selfMicIndex, true);
                    }
                    LiveRequestManager f = LiveRequestManager.getInstance();
                    f.postDelayed(new FinishActivityRunnable(this), 1000L);

                } else {
                    String description = jsonObject.getString("Description");
                    PlatformHelper.showToast(description);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // super.onResult sees every reply, including unmatched senders and failed parses.
        super.onResult(data, sender);
    }

    @Override
    public void onStreamEvent(String code,
                              String status,
                              String desc,
                              boolean isAvSimulatcast,
                              int event)
    {

    }
}
