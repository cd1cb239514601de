/*
 * Runs a six-seat live room screen. It builds the seat grid and two gift slots from the shared
 * RoomState, plays the pull stream, keeps a server heartbeat going, and swaps between a portrait
 * layout and a landscape full-screen layout. Server replies all arrive in onResult, routed by the
 * name each ServerApi was created with. Chat text therefore goes to the server first and reaches
 * imController only after a successful UserSendMessage reply. Seat, gift and danmu state live in
 * plain lists and flags that the IM and volume callbacks change, and each change is followed by an
 * adapter refresh. imController is never assigned in this class, so it must be set before
 * setMicVolume, onDestroy or an exit reply use it.
 */
package com.tordedex.cloud.platform.LiveRoom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.BaseMessageHandler;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.ChatLayoutUI;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.GiftList;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageCallback;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageLayout;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftAdapter;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftItem;
import com.tordedex.cloud.platform.LiveRoom.controller.LiveControllerFullScreen;
import com.tordedex.cloud.platform.LiveRoom.controller.VideoWindowsControl;
import com.tordedex.cloud.platform.LiveRoom.player.LivePlayer;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.LiveRoom.livepopup.DanmuSettingPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullInfoScreen;
import com.tordedex.cloud.platform.LiveRoom.livepopup.GameFullScreen;
import com.tordedex.cloud.platform.LiveRoom.livepopup.LiveOverPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.MaiKeFengShouQuanPopup;
import com.tordedex.cloud.platform.LiveRoom.livepopup.TiaoYinTaiPopup;
import com.tordedex.cloud.platform.network.ResultListener;
import com.tordedex.cloud.platform.network.ServerApi;
import com.tencent.liteav.demo.play.controller.VolumeObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for the live room screen.
 * Manages UI setup, IM messaging, and player control.
 */
public abstract class LiveRoomActivity extends Activity
        implements SeatListAdapter.SeatClickListener, MessageCallback, ResultListener,
        VolumeObserver.VolumeListener {

    private static final String LOG_TAG = "com.tordedex.cloud.platform.LiveRoom.T";
    /**
     * Static hooks shared by every instance. onDestroy and onResume call them directly, so both
     * must be set through the static setters before either lifecycle step runs.
     */
    private static DestroyCallback destroyCallback;
    private static ResumeCallback resumeCallback;
    /**
     * UI controls
     */
    protected ImageView settingsIcon;
    protected ImageView micIcon;
    protected ImageView coverImage;
    protected VideoWindowsControl videoWindows;
    protected ImageView pauseIcon;
    protected ImageView shareIcon;
    /**
     * Holds six entries once initSeatList runs. The list index is the seat position that server
     * seat data and IM messages refer to.
     */
    public List<SeatUser> seatItems;
    public SeatListAdapter seatAdapter;
    protected RecyclerView seatRecycler;
    protected GiftList giftList;
    protected GiftAdapter giftAdapter;
    /**
     * Two slots that showGiftAnimation reuses. The list never grows; a new gift overwrites the
     * message inside a slot.
     */
    protected List<GiftItem> giftSlots;
    protected RelativeLayout topLayout;
    protected TextView titleText;
    protected ImageView closeIcon;
    protected ChatLayoutUI chatLayout;
    protected TextView actionText;
    protected MarqueeTextView marqueeText;
    protected ImageView gestureIcon;
    /**
     * Popup dialogs
     */
    protected DanmuSettingPopup danmuSettingPopup;
    protected TiaoYinTaiPopup volumePopup;
    protected MaiKeFengShouQuanPopup micPermissionPopup;
    protected LiveOverPopup liveOverPopup;
    /**
     * Screen modes
     */
    public final int portraitMode = 1;
    public final int landscapeMode = 2;
    public BaseMessageHandler imController;
    /**
     * Resources and helpers
     */
    public GameFullScreen gameFullScreen;
    protected GameFullInfoScreen gameInfoScreen;
    protected LinearLayout contentLayout;
    protected ViewGroup rootView;
    protected LiveDanmuLayer danmuLayer;
    protected TXCloudVideoView playerView;
    protected Activity hostActivity;
    /**
     * Kept so that a successful ExitRoom reply can mark the heartbeat as exited.
     */
    protected ServerApi roomHeartRequest;
    protected RelativeLayout roomLayout;
    protected MessageLayout messageLayout;
    /**
     * Plays the stream in the portrait layout. It is paused while the non-game full-screen
     * controller plays the same URL.
     */
    protected LivePlayer streamHelper;
    private VolumeObserver audioController;
    /**
     * Detached from rootView during initViews. It is attached only while full screen is on at a
     * stage other than 5.
     */
    protected LiveControllerFullScreen fullScreenController;
    protected String pendingText = "";
    /**
     * State tracking
     */
    protected boolean isReady = false;
    /**
     * Seat index last tapped, set by onSeatClick and starting at 0. In setMicVolume, mic toggles
     * for roles other than 1 apply to this seat.
     */
    private int selectedSeat = 0;
    /**
     * Seat this user occupies, or -1 when not seated. It is filled from the initial seat data,
     * cleared when the user leaves the mic, and passed to applyMicrophone after a successful exit.
     */
    protected int selfMicIndex = -1;
    /**
     * Guards switchToFullScreen and switchToFull so each transition runs only from the opposite
     * state. onResume reapplies it.
     */
    protected boolean isFullScreen = false;
    /**
     * Works with pendingFirstEnter in onStatusChange. The first userCount minus one notices about
     * other users leave the viewer count unchanged.
     */
    private int enterCount = 1;
    private boolean pendingFirstEnter = true;
    /**
     * Created in onCreate under the name UserSendMessage, which onResult uses to route the reply.
     */
    private ServerApi sendMessageRequest;

    public static void setDestroyCallback(DestroyCallback cb) {
        destroyCallback = cb;
    }

    public static void setResumeCallback(ResumeCallback cb) {
        resumeCallback = cb;
    }

    /**
     * Initialize the seat user list grid and info
     */
    private void initSeatList() {
        // Six columns for six seats, so all seats sit on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        seatRecycler = findViewById(R.id.recyclerView_mic);
        seatRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        seatItems = new ArrayList();
        // Create default seat info for 6 positions
        for (int i = 0; i < 6; i++) {
            SeatUser m = new SeatUser();
            // Labels run from 1麦 to 6麦, while the list indices run from 0 to 5.
            m.defaultName = (i + 1) + "麦";
            seatItems.add(m);
            // In a non-admin room every seat starts with its mic shown as closed. Admin rooms keep
            // SeatUser's default.
            if (!RoomState.room.admin) {
                m.micOpen = false;
            }
            // Handle closed seats based on tag
            String[] closedPositions = RoomState.room.tag.split(",");
            for (int j = 0; j < closedPositions.length; j++) {
                // tag holds comma-separated zero-based indices. For example, tag "1,3" closes the
                // seats at index 1 and 3, which carry the labels 2麦 and 4麦.
                if (closedPositions[j].equals(i + "")) {
                    seatItems.get(i).closed = true;
                }
            }
        }

        // Populate seats from roomInfo.owner data using gson
        for (int i = 0; i < RoomState.room.appOwner.size(); i++) {
            JsonObject seatJson = RoomState.room.appOwner.get(i).getAsJsonObject();
            // Positions outside 0 to 5 are ignored. An occupant listed for a closed seat is
            // dropped, so a closed seat outranks the server's occupancy data.
            int pos = seatJson.get("MicrophonePosition").getAsInt();
            if (pos >= 0 && pos < seatItems.size()) {
                if (!seatItems.get(pos).closed) {
                    seatItems.get(pos).used = true;
                    seatItems.get(pos).userName = seatJson.get("NickName").getAsString();
                    seatItems.get(pos).userId = seatJson.get("UserId").getAsString();
                    // Matching the user's own id here restores selfMicIndex when the user enters a
                    // room where they are already seated.
                    if (RoomState.user.userId.equals(seatItems.get(pos).userId)) {
                        System.out.println("MMMM_下麦消息pos2==初始化");
                        selfMicIndex = pos;
                    }
                    // Icon and frame are optional. If reading UserIcon throws, the frame is not
                    // read either, but the name and id already set are kept.
                    try {
                        JsonObject userIconJson = seatJson.get("UserIcon").getAsJsonObject();
                        if (userIconJson != null)
                            seatItems.get(pos).userAvatar = userIconJson.get("Url").getAsString();
                        JsonObject frameJson = seatJson.get("UserIconFrame").getAsJsonObject();
                        if (frameJson != null) {
                            seatItems.get(pos).userPicFrame = frameJson.get("Url").getAsString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        System.out.println("LLLLLL_初始信息" + seatItems.toString());

        // The activity acts as both context and click listener, so seat taps arrive in
        // onSeatClick.
        seatAdapter = new SeatListAdapter(this, seatItems, this);
        seatRecycler.setLayoutManager(gridLayoutManager);
        seatRecycler.setAdapter(seatAdapter);
        seatAdapter.refresh();
    }

    /**
     * Initialize UI views and connect them to code
     */
    private void initViews() {
        coverImage = findViewById(R.id.live_background_image);
        videoWindows = findViewById(R.id.video_container);
        videoWindows.setFather(this);

        roomLayout = findViewById(R.id.live_record_video_area);

        // Both lists read RoomState.room, so the room data must be filled before onCreate runs.
        initSeatList();
        initGiftList();

        messageLayout = findViewById(R.id.conversation_list);

        gestureIcon = findViewById(R.id.image_gift_bubble);
        gestureIcon.setOnClickListener(new ActivityClickListener(this));
        settingsIcon = findViewById(R.id.microphone_bottom_change);

        micIcon = findViewById(R.id.microphone_top_change);

        topLayout = findViewById(R.id.editTxt_text_master);

        titleText = findViewById(R.id.text_manage_title);
        closeIcon = findViewById(R.id.button_micro_phhone);
        chatLayout = findViewById(R.id.chat_input_area);
        chatLayout.setOnSendMassegeCallBack(new ChatInputListener(this));

        actionText = findViewById(R.id.tv_manager_icon);
        actionText.setOnClickListener(new RevealOnClickListener(this));
        marqueeText = findViewById(R.id.btn_chat_tabsContainer);
        marqueeText.setText(RoomState.room.remark);
        danmuSettingPopup = findViewById(R.id.popup_gift_send);
        danmuSettingPopup.setFather(this);

        volumePopup = findViewById(R.id.micro_volume_control_badge);
        volumePopup.setFather(this);
        micPermissionPopup = findViewById(R.id.window_mic_auth);
        micPermissionPopup.setFather(this);


        liveOverPopup = findViewById(R.id.window_live_end);
        liveOverPopup.setFather(this);

        gameInfoScreen = findViewById(R.id.inner_game_info_container);
        gameInfoScreen.setFather(this);

        fullScreenController = findViewById(R.id.live_external_controller);
        fullScreenController.setFather(this);
        // The controller's parent becomes rootView, the container used for every later layout
        // swap. The controller is detached at once so the portrait layout shows first, and
        // switchToFullScreen adds it back.
        rootView = (ViewGroup) fullScreenController.getParent();
        rootView.removeView(fullScreenController);
        contentLayout = findViewById(R.id.live_view_container);
        danmuLayer = findViewById(R.id.danmu_layer);
        pauseIcon = findViewById(R.id.audio_volume_layout);
        shareIcon = findViewById(R.id.share_button);

        // Created here, so startPlayer may only run after initViews. setPlayerMode checks for null
        // instead.
        streamHelper = new LivePlayer();
        streamHelper.init(this);
        TextView ownerName = findViewById(R.id.broadcaster_name);
        String s = RoomState.room.hostName;
        // Names longer than four characters are cut to four plus an ellipsis. For example,
        // "ABCDEFG" shows as "ABCD...".
        ownerName.setText(s.length() > 4 ? s.substring(0, 4) + "..." : s);

        // Uses hostActivity, which onCreate sets before calling initViews. Once registered, system
        // volume changes arrive in onVolumeChanged.
        audioController = new VolumeObserver(hostActivity);
        audioController.setListener(this);
        audioController.register();
        // The mixer starts from the current media volume (it is set to the mixer's value when opened).
        onVolumeChanged(audioController.getVolume());

        // Start in the normal (non full screen) mode
        setFullScreenState(false);

        // The subclass layout is built last, after every shared view and the player exist.
        initLayout();
    }

    /**
     * Start heartbeat requests
     */
    private void startHeartbeat() {
        // The name UserRoomHeart routes the reply to the heartbeat branch of onResult, which
        // decides what is scheduled next.
        roomHeartRequest = new ServerApi("UserRoomHeart", this);
        roomHeartRequest.sendRoomHeart(RoomState.room.roomId + "");
    }

    /**
     * Initialize the subclass layout
     */
    protected abstract void initLayout();

    public abstract void onRoomReady();

    public abstract void onRoomRelease();

    public abstract void onPlayerEvent(int liveState, int stage);

    public abstract void onMessageEvent(String userName, String userAvatar, String userId);

    public abstract void onStreamEvent(String action, String userId, String userName, boolean flag, int position);

    /**
     * Start video playback
     *
     * @param streamUrl stream url to play
     */
    public void startPlayer(String streamUrl) {
        System.out.println("Config.mLiveRoomParam.m_IsLive：" + RoomState.room.isLive + "|" + RoomState.room.locked);
        // Playback starts only when the room is live or streaming and locked equals 1. Otherwise
        // the call does nothing, and streamUrl is not stored either.
        if ((RoomState.room.isLive || RoomState.room.isStreaming)
                && RoomState.room.locked == 1) {
            pauseIcon.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
            // Stored so that both full-screen switches can restart the same stream.
            RoomState.room.pullUrl = streamUrl;
            playerView = findViewById(R.id.live_player);
            streamHelper.startPlay(playerView, streamUrl);
        }
    }

    /**
     * Exit room
     */
    public void exitRoom() {
        System.out.println("EXITROOM =+退出房间");
        // The reply arrives in onResult under ExitRoom. Releasing the seat and stopping IM happen
        // only when that reply reports success.
        ServerApi request = new ServerApi("ExitRoom", this);
        request.exitRoom(RoomState.room.roomId + "");
    }

    /**
     * Display the live over popup
     *
     * @param type display type
     */
    public void showLiveOverPopup(String type) {
        liveOverPopup.setShowType(type);
        liveOverPopup.bringToFront();
        liveOverPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Start a worker thread with the given text
     *
     * @param str text passed to the thread
     */
    public void runInBackground(String str) {
        try {
            // ToastThread receives the activity and the text. A failure while starting it is only
            // logged.
            Thread t = new ToastThread(this, str);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switch between portrait and landscape modes
     *
     * @param mode screen mode
     */
    public void setOrientation(int mode) {
        // Any value other than 1 or 2 leaves the requested orientation unchanged.
        switch (mode) {
            case 1: // Portrait
                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 2: // Landscape
                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Pass a mode value to the stream helper
     *
     * @param mode play mode constant
     */
    public void setPlayerMode(int mode) {
        if (streamHelper != null)
            streamHelper.setMode(mode);
    }

    /**
     * Hide the live over popup
     */
    public void hideLiveOverPopup() {
        liveOverPopup.setVisibility(View.GONE);
    }

    /**
     * Initialize the gift list panel
     */
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    public void initGiftList() {
        LinearLayoutManager layoutMgr = new LinearLayoutManager(this);
        giftList = findViewById(R.id.recycle_gift_slot);
        giftList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        giftSlots = new ArrayList();

        // Create 2 gift display slots
        for (int i = 0; i < 2; i++) {
            GiftItem g = new GiftItem();
            giftSlots.add(g);
        }

        // The number of slots stays at two. showGiftAnimation fills a free slot or overwrites the
        // oldest one instead of adding slots.
        giftAdapter = new GiftAdapter(this, giftSlots, new SeatResetCallback(this), 0);
        giftList.setLayoutManager(layoutMgr);
        giftList.setAdapter(giftAdapter);
        giftAdapter.refresh();
    }

    /**
     * Setup mic volume control
     *
     * @param volume mic volume level
     */
    public void setMicVolume(int volume) {
        // The level goes to the IM layer first. Whether it is zero then decides the seat icon and
        // which notice is sent.
        imController.setSelfMicVolume(volume);

        Log.i(LOG_TAG, "setSelfMrcoVolume: volume == " + volume);
        Log.i(LOG_TAG, "setSelfMrcoVolume: currentUser == " + selectedSeat);
        // Role 1 always updates seat 0, and any other role updates selectedSeat. For example,
        // volume 0 from role 1 marks seat 0 closed and sends the close notice, while any non-zero
        // value marks it open and sends the open notice.
        if (RoomState.user.role == 1) {
            if (volume == 0) {
                seatItems.get(0).micOpen = false;
                seatAdapter.refresh();
                Log.i(LOG_TAG, "MIC: false");
                imController.sendMessage(300019, 257, "close");
            } else {
                seatItems.get(0).micOpen = true;
                Log.i(LOG_TAG, "MIC: true");
                seatAdapter.refresh();
                imController.sendMessage(300018, 257, "open");
            }
        } else {
            if (volume == 0) {
                seatItems.get(selectedSeat).micOpen = false;
                seatAdapter.refresh();
                Log.i(LOG_TAG, "MIC: false");
                imController.sendMessage(300019, 257, "close");
            } else {
                seatItems.get(selectedSeat).micOpen = true;
                Log.i(LOG_TAG, "MIC: true");
                seatAdapter.refresh();
                imController.sendMessage(300018, 257, "open");
            }
        }
    }

    /**
     * Request microphone permission
     */
    public void requestMicPermission() {
        // Runtime permission requests exist only from API 23 on, so nothing is asked on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.MICROPHONE).request();
        }
    }

    /**
     * Show danmu/barrage settings
     */
    public void showDanmuSettings() {
        danmuSettingPopup.bringToFront();
        danmuSettingPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Switch to full screen (landscape) mode
     */
    public void switchToFullScreen() {
        // Returning early while already in full screen keeps contentLayout from being removed
        // twice.
        if (isFullScreen) return;
        rootView.removeView(contentLayout);
        // Stage 5 resumes the portrait player and shows gameFullScreen. Any other stage pauses
        // that player and lets fullScreenController play the stored pullUrl instead.
        if (RoomState.user.stage == 5) {
            if (streamHelper != null)
                streamHelper.resume();
            if (gameFullScreen != null) {
                rootView.addView(gameFullScreen, new RelativeLayout.LayoutParams(-1, -1));
            }
        } else {
            streamHelper.pause();
            // Removing before adding keeps the controller from being added while it still has a
            // parent, which ViewGroup.addView rejects.
            rootView.removeView(fullScreenController);
            rootView.addView(fullScreenController, new RelativeLayout.LayoutParams(-1, -1));
            fullScreenController.startPlay(RoomState.room.pullUrl);
            // Keeps the danmu layer above the newly added player view.
            danmuLayer.bringToFront();
        }

        setFullScreenState(true);
        setOrientation(2);
        setGameInfoVisible(true);
        // The player's own game stays over the info panel, as at the game's start
        if (RoomState.user.stage == 5 && gameFullScreen != null)
            gameFullScreen.bringToFront();
    }

    /**
     * Show microphone permission popup
     */
    public void showMicPermissionPopup() {
        micPermissionPopup.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call stays ahead of it.
        requestWindowFeature(1);
        // Set before initViews, which hands hostActivity to VolumeObserver and uses it for
        // runOnUiThread.
        hostActivity = this;

        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        setContentView(R.layout.player_layout);
        startHeartbeat();

        sendMessageRequest = new ServerApi("UserSendMessage", this);
        // Attached before anything posts work. showOnlineList and onResult post runnables through
        // this manager's handler.
        LiveRequestManager.attach(this);

        initViews();
        // On API 23 and above, when RECORD_AUDIO is not granted, the permission popup is shown
        // over the freshly built views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            showMicPermissionPopup();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The volume observer is released first. The try block keeps a failure there from
            // skipping the rest of teardown.
            if (audioController != null) audioController.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before super.onDestroy. Resetting the controller cover and stopping IM come after
        // it.
        destroyCallback.run();
        super.onDestroy();
        fullScreenController.resetCover();
        imController.stop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored full-screen flag on every resume, then runs the static resume hook.
        setFullScreenState(isFullScreen);
        resumeCallback.run();
    }

    /**
     * Display the list of online audience members
     */
    public void showOnlineList() {
        System.out.println("L.EEEEEEEEE Son's showOnlineListPopup");
        // The runnable is posted to LiveRequestManager's handler rather than run inline, so attach
        // in onCreate must already have happened.
        LiveRequestManager.getHandler().post(new ShowOnlineListRunnable(this));
    }

    /**
     * Show the volume adjustment popup
     */
    public void showVolumePopup() {
        volumePopup.bringToFront();
        // The popup is told the current orientation. An orientation that is neither portrait nor
        // landscape leaves the popup's earlier setting in place.
        int orientation = hostActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            volumePopup.setOrientation("PORTRAIT");
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            volumePopup.setOrientation("LANDSCAPE");
        }
        volumePopup.setVisibility(View.VISIBLE);
    }

    /**
     * Leave full screen mode
     */
    public void restoreView() {
        // Delegates to switchToFull, which performs the return to the portrait layout.
        switchToFull();
    }

    /**
     * Change danmu overlay opacity
     *
     * @param opacity opacity value between 0 and 100
     */
    public void setDanmuOpacity(int opacity) {
        // Maps 0 to 100 onto view alpha 0 to 1. For example, 40 gives 0.4.
        danmuLayer.setAlpha(opacity / 100.0f);
    }

    /**
     * Find and return the seat marked as controlled, if any
     *
     * @return controlled seat, or null if none is marked
     */
    public SeatUser getActiveSeat() {
        // Returns the first seat with control set. refreshSelectedSeat keeps at most one seat set.
        for (int i = 0; i < seatItems.size(); i++) {
            if (seatItems.get(i).control) return seatItems.get(i);
        }
        return null;
    }

    /**
     * Return from full screen to the portrait layout
     */
    public void switchToFull() {
        System.out.println("Config.mUserParam.m_UserStage：" + RoomState.user.stage);
        // Does nothing unless full screen is on, mirroring the guard in switchToFullScreen.
        if (!isFullScreen) {
            return;
        }
        // Both branches add contentLayout back and restart the portrait player through
        // startPlayer, which plays only under its live and locked conditions. They differ only in
        // which full-screen view they remove.
        if (RoomState.user.stage == 5) {
            rootView.removeView(gameFullScreen);
            rootView.addView(contentLayout, new RelativeLayout.LayoutParams(-1, -1));
            startPlayer(RoomState.room.pullUrl);
            danmuLayer.bringToFront();
        } else {
            rootView.removeView(fullScreenController);
            rootView.addView(contentLayout, new RelativeLayout.LayoutParams(-1, -1));
            startPlayer(RoomState.room.pullUrl);
            danmuLayer.bringToFront();
        }
        setFullScreenState(false);
        setOrientation(1);
        setGameInfoVisible(false);
    }

    /**
     * Show a gift in a free or the oldest gift slot
     *
     * @param giftMsg gift information message
     */
    public void showGiftAnimation(MessageInfo giftMsg) {
        // With gift effects hidden, only the text notice is shown. Otherwise the gift also takes a
        // slot and is passed to the full-screen controller.
        if (!DanmuSettingPopup.hideGiftEffects) {
            boolean allShown = true;

            // Look for free gift slot
            for (int i = 0; i < giftSlots.size(); i++) {
                // The first slot that is not visible takes the gift. Its time is recorded so that
                // a later overflow can pick the oldest slot.
                if (!giftSlots.get(i).visible) {
                    giftSlots.get(i).message = giftMsg;
                    giftSlots.get(i).visible = true;
                    giftSlots.get(i).lastShownTime = System.currentTimeMillis();
                    allShown = false;
                    giftAdapter.refresh();
                    break;
                }
            }

            // If no free slot, use oldest one
            if (allShown) {
                // When every slot is busy, the smallest lastShownTime loses its slot. For example,
                // times 1000 and 1500 replace slot 0, and ties keep the lower index because the
                // comparison is strict. shown is reset for the new message.
                long oldest = giftSlots.get(0).lastShownTime;
                int oldestIdx = 0;
                for (int i = 1; i < giftSlots.size(); i++) {
                    if (oldest > giftSlots.get(i).lastShownTime) {
                        oldest = giftSlots.get(i).lastShownTime;
                        oldestIdx = i;
                    }
                }

                Log.d(LOG_TAG, "addGiftView:" + oldestIdx);
                giftSlots.get(oldestIdx).message = giftMsg;
                giftSlots.get(oldestIdx).visible = true;
                giftSlots.get(oldestIdx).shown = false;
                giftSlots.get(oldestIdx).lastShownTime = System.currentTimeMillis();
                giftAdapter.refresh();
            }

            // Extract gift info and send to IM
            String giftName = giftMsg.otherExtra.get("giftName").getAsString();
            int giftCount = giftMsg.otherExtra.get("giftNum").getAsInt();
            imController.showNotice(giftMsg.userName + " --赠送 " + giftName + "x" + giftCount);

            fullScreenController.addMessage(giftMsg);
        } else {
            String giftName = giftMsg.otherExtra.get("giftName").getAsString();
            int giftCount = giftMsg.otherExtra.get("giftNum").getAsInt();
            imController.showNotice(giftMsg.userName + " --赠送 " + giftName + "x" + giftCount);
        }
    }

    /**
     * Close the live room
     */
    public void closeRoom() {
        try {
            // Releases the observer and then finishes. onDestroy runs afterwards and attempts the
            // same release inside its own try block.
            if (audioController != null) audioController.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Hide all views of the game info screen
     */
    public void hideAllViews() {
        System.out.println("L.QQQQQQQQQQ 隐藏所有界面");
        gameInfoScreen.hideAll();
    }

    /**
     * Update which seat is controlled/active
     *
     * @param seatIndex seat number (-1 for none)
     */
    public void refreshSelectedSeat(int seatIndex) {
        // Every seat is cleared first, so at most one seat stays controlled. A value of -1 leaves
        // no seat controlled.
        for (int i = 0; i < seatItems.size(); i++) {
            seatItems.get(i).control = false;
        }
        if (seatIndex == -1) {
            seatAdapter.refresh();
            return;
        }
        System.out.println("reFrashControl:" + seatIndex);
        // seatIndex must be -1 or a valid index into seatItems.
        seatItems.get(seatIndex).control = true;
        seatAdapter.refresh();
    }

    /**
     * Refresh game entity list display
     *
     * @param entityData new entity data
     */
    public void refreshEntity(MessageInfo entityData) {
        System.out.println("L.EEEEEEEEE Father's refreshEntityList");
        gameInfoScreen.refreshEntityList(entityData);
    }

    /**
     * Update mic button visibility based on user role and mic status
     *
     * @param userId target user id
     * @param show   whether to show mic
     */
    public void refreshSeatMic(String userId, boolean show) {
        // Reacts only when locked equals 1, the role is 2, and userId is this user's own id. Any
        // other call is ignored.
        if (RoomState.room.locked == 1) {
            if (RoomState.user.role == 2) {
                if (userId.equals(RoomState.user.userId)) {
                    if (!show) {
                        System.out.println("L.QQQQQQQQQQ 麦位刷新 没有麦");
                        gameInfoScreen.onMicLost();
                    } else {
                        gameInfoScreen.onMicGained();
                        System.out.println("L.QQQQQQQQQQ 麦位刷新 有麦了");
                    }
                }
            }
        }
    }

    /**
     * Store the full screen state and apply it on the UI thread
     *
     * @param fullScreen whether full screen mode is on
     */
    public void setFullScreenState(boolean fullScreen) {
        // The flag is stored at once. The system UI change is applied on the UI thread through
        // SystemUiRunnable, so callers on other threads are accepted.
        isFullScreen = fullScreen;
        try {
            hostActivity.runOnUiThread(new SystemUiRunnable(this, fullScreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set system media volume (0-100)
     *
     * @param volume volume percentage
     */
    public void setSystemVolume(int volume) {
        // The range check follows the division by 100. For example, 50 gives 0.5, and with a
        // maximum of 15 steps the stream is set to 7 after truncation. Values below 0 or above 100
        // are ignored.
        float volumePercent = (float) volume / 100;
        if (volumePercent < 0.0f) return;
        if (volumePercent > 1.0f) return;
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            // Uses the same stream number, 3, that onVolumeChanged reads its maximum from, so the
            // two percentages agree.
            int maxVolume = manager.getStreamMaxVolume(3);
            manager.setStreamVolume(3, (int) (volumePercent * maxVolume), 0);
        }
    }

    @Override
    public void onMicChanged(int pos) {
        System.out.println("MMMM_下麦消息");
        System.out.println("MMMM_下麦消息pos==" + pos);
        System.out.println("MMMM_下麦消息pos1==" + RoomState.user.userId);
        // pos indexes seatItems directly. If the seat belongs to this user, IM is paused and the
        // self markers are cleared before the seat is reset.
        SeatUser model = seatItems.get(pos);
        System.out.println("MMMM_下麦消息pos2==" + model.userId);
        if (RoomState.user.userId.equals(model.userId)) {
            imController.pause();
            RoomState.user.flags.onMic = false;
            selfMicIndex = -1;
            System.out.println("MMMM_下麦消息pos2==mSelfMicSeatIndex");
        }
        model.reset();
        seatAdapter.refresh();
    }

    @Override
    public void onSeatClick(int position) {
        System.out.println("onItemClick:" + position);
        Log.i(LOG_TAG, "onItemClick: position == " + position);
        // Only remembers the tapped seat for later mic changes in setMicVolume, then redraws the
        // grid.
        selectedSeat = position;
        seatAdapter.refresh();
    }

    @Override
    public void onMessageReceived(MessageInfo message) {
        try {
            // extra is JSON holding the original request under requstMsgInfo, an isAgree flag and,
            // when accepted, a position. An out-of-range position leaves every seat untouched.
            JSONObject response = new JSONObject(message.extra);
            Gson gson = new Gson();
            MessageInfo requestMsg = gson.fromJson(response.getString("requstMsgInfo"), MessageInfo.class);
            boolean isAccepted = response.getBoolean("isAgree");

            if (isAccepted) {
                int position = response.getInt("position");
                if (position < 0 || position >= seatItems.size()) {
                    return;
                }
                SeatUser seat = seatItems.get(position);
                seat.used = true;
                seat.requesting = false;
                seat.userName = requestMsg.userName;
                seat.userId = requestMsg.userId;
                seat.userAvatar = requestMsg.userIcon;
                seat.userPicFrame = requestMsg.userPicFrame;
                seatAdapter.refresh();
            } else {
                // A refusal produces a toast only for the user who asked; other clients show
                // nothing.
                if (requestMsg.userId.equals(RoomState.user.userId)) {
                    PlatformHelper.showToast("房主拒绝了你的请求");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the system volume changes
     *
     * @param volume new stream volume
     */
    @Override
    public void onVolumeChanged(int volume) {
        // Converts the stream level to a percentage. For example, level 7 out of a maximum of 15
        // gives 7 / 15 * 100 = 46 after truncation.
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = manager.getStreamMaxVolume(3);
        volumePopup.sysVolume = (int) (volume / (maxVolume * 1.0f) * 100);

        // At stage 5 only sysVolume is recorded, and the popup's displayed level stays as it was.
        if (RoomState.user.stage != 5)
            volumePopup.setVolume(volumePopup.sysVolume);
    }

    /**
     * Show or hide game info screen
     *
     * @param visible whether to show game info
     */
    public void setGameInfoVisible(boolean visible) {
        if (!visible) {
            gameInfoScreen.setVisibility(View.GONE);
        } else {
            gameInfoScreen.bringToFront();
            gameInfoScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pass a request to the manager, forwarding its result to the callback
     *
     * @param roomId request value
     */
    public void fetchRoomInfo(String roomId, FullScreenManager.ResultCallback callback) {
        // ForwardingGameListener wraps callback so that the manager's result is passed on to it.
        // roomId is handed over as the game code.
        FullScreenManager.getInstance().enterGameByCode(roomId, new ForwardingGameListener(this, callback));
    }

    @Override
    public void onUserListChanged(ArrayList<TRTCCloudDef.TRTCVolumeInfo> users) {
        // A null or empty list changes nothing, so the talking flags keep their last values.
        // Otherwise each open, occupied seat is marked talking exactly when its userId appears in
        // users.
        if (users != null && !users.isEmpty()) {
            // Update talking status for all seated users
            for (int i = 0; i < seatItems.size(); i++) {
                SeatUser seat = seatItems.get(i);
                if (!seat.closed) {
                    if (seat.used) {
                        seat.talking = false;
                        for (int j = 0; j < users.size(); j++) {
                            if (users.get(j).userId.equals(seat.userId)) {
                                seat.talking = true;
                            }
                        }
                    }
                }
            }
            seatAdapter.refresh();
        }
    }

    /**
     * Send a chat message
     *
     * @param content message text
     */
    public void sendChatMessage(String content) {
        // The text goes to the server first. Only a successful UserSendMessage reply in onResult
        // passes the server-returned Content on to imController.
        sendMessageRequest.sendUserMessage(RoomState.room.roomId + "", content);
    }

    @Override
    public void onStatusChange(boolean isJoin, String userId) {
        // This user's own leave triggers exitRoom, and their own join shows a notice with the host
        // name.
        if (userId.equals(RoomState.user.userId)) {
            if (!isJoin)
                exitRoom();
            else
                imController.showNotice(RoomState.room.hostName);
        } else {
            Log.d(LOG_TAG, "OnEnterRoom:" + userId + "|" + RoomState.room.userCount);
            enterCount++;
            // For example, with userCount 3 the first two notices about others (enterCount 2 and
            // 3) return early. The third raises userCount to 4, and after that every notice raises
            // it, because pendingFirstEnter stays false.
            if (enterCount <= RoomState.room.userCount && pendingFirstEnter) return;

            pendingFirstEnter = false;
            RoomState.room.userCount++;
            videoWindows.setViewerCount(RoomState.room.userCount);
            fullScreenController.setViewerCount(RoomState.room.userCount);
        }
    }

    @Override
    public void onSendResult(String userId, String text, boolean fromSystem, String msgType) {
        int orientation = hostActivity.getResources().getConfiguration().orientation;
        // Each message type becomes danmu only when its own DanmuSettingPopup switch allows it.
        // Chat needs danmuEnabled, while gift and enter notices need their hide flags to be off;
        // other types are dropped.
        if (msgType.equals("CHAT_TEXT") && DanmuSettingPopup.danmuEnabled)
            danmuLayer.addDanmu(userId, text, fromSystem, danmuSettingPopup.speed);
        if (msgType.equals("MSG_GIFT_NOTIFY") && !DanmuSettingPopup.hideGiftDanmu)
            danmuLayer.addDanmu(userId, text, fromSystem, danmuSettingPopup.speed);
        if (msgType.equals("MSG_COMEIN_ROOM") && !DanmuSettingPopup.hideEnterDanmu)
            danmuLayer.addDanmu(userId, text, fromSystem, danmuSettingPopup.speed);
    }

    /**
     * Update room configuration and layout
     *
     * @param roomInfo new room data
     */
    public void updateRoomParam(RoomInfo roomInfo) {
        // This replaces the shared RoomState.room, so every later read of RoomState sees the new
        // data.
        RoomState.room = roomInfo;
        // Views that keep their own copy of the room data are updated explicitly.
        videoWindows.setRoomInfo(roomInfo);
        fullScreenController.setRoomInfo(roomInfo);
    }

    @Override
    public void onResult(String response, String requestName) {
        System.out.println("HHHH_基类返回" + requestName);
        // Heartbeat reply rules. Result 0 with Code 0 schedules BaseRequestRunnable after one
        // second, and Code -1 closes the room whatever Result is. Code 1 schedules BaseRefreshTask
        // after 120000 ms, which is two minutes, and Result 0 with Code 2 schedules
        // BaseRequestTask after one second. Any other combination schedules nothing.
        if (requestName.equals("UserRoomHeart")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                System.out.println("HHHHH_house  心跳" + response);
                if (jsonObject.getInt("Result") == 0 && jsonObject.getInt("Code") == 0)
                    LiveRequestManager.getHandler().postDelayed(new BaseRequestRunnable(this), 1000L);
                else if (jsonObject.getInt("Code") == -1) {
                    PlatformHelper.showToast("管理员解散房间");
                    imController.sendMessage(300022, 257, "open");
                    exitRoom();
                } else if (jsonObject.getInt("Code") == 1) {
                    PlatformHelper.showToast("房主退出房间 两分钟后解散");
                    imController.sendMessage(300021, 257, "open");
                    FullScreenManager.getInstance().enterFullScreen();
                    LiveRequestManager.getHandler().postDelayed(new BaseRefreshTask(this), 120000L);
                } else if (jsonObject.getInt("Result") == 0 && jsonObject.getInt("Code") == 2) {
                    LiveRequestManager.getHandler().postDelayed(new BaseRequestTask(this), 1000L);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestName.equals("ExitRoom")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("Result") == 0 && jsonObject.getInt("Code") == 0) {
                    roomHeartRequest.markExited();
                    if (selfMicIndex != -1) imController.applyMicrophone(selfMicIndex);
                    imController.stop();
                } else {
                    PlatformHelper.showToast(jsonObject.getString("Description"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestName.equals("UserSendMessage")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("Result") == 0 && jsonObject.getInt("Code") == 0) {
                    if (imController != null) {
                        JSONObject messageData = new JSONObject(jsonObject.getString("Data"));
                        imController.sendText(10001, 128, messageData.getString("Content"));
                    }
                } else {
                    PlatformHelper.showToast(jsonObject.getString("Description"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resume callback
     */
    public interface ResumeCallback {
        /**
         * Run by onResume after the stored full-screen state has been reapplied.
         */
        void run();
    }

    /**
     * Destroy callback
     */
    public interface DestroyCallback {
        /**
         * Run by onDestroy before super.onDestroy.
         */
        void run();
    }
}
