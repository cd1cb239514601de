/*
 * Full-screen live room overlay: it fills title, viewer count and cover from RoomState, routes
 * clicks and chat to the LiveRoomActivity given by setFather, and drives a LivePlayer on the video
 * view. Taps reach FullScreenGestureListener through a GestureDetector; showControls and
 * hideControls post ShowPanelsTask or FadeOutTask, and a weakly held ControlHideTask hides the
 * panels 3000 ms after construction or after each re-show. Messages fill a fixed two-slot list
 * shown by a GiftAdapter, and MessageItemClearListener frees a slot once shown. RoomState.room and
 * RoomState.user must be set before construction.
 */
package com.tordedex.cloud.platform.LiveRoom.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.ChatLayoutUI;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.MessageInfo;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftAdapter;
import com.tordedex.cloud.platform.LiveRoom.Mesaage.holder.GiftItem;
import com.tordedex.cloud.platform.LiveRoom.RoomInfo;
import com.tordedex.cloud.platform.LiveRoom.player.LivePlayer;
import com.tordedex.cloud.platform.LiveRoom.manager.LiveRequestManager;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class LiveControllerFullScreen extends RelativeLayout implements AutoHidable, View.OnClickListener {

    /**
     * Set only by setFather; every click and chat send dereferences it, so setFather must run
     * before the user can interact.
     */
    LiveRoomActivity callback;
    private Context context;
    private ImageView backButton;
    private ImageView refreshButton;
    private ImageView giftButton;
    private ImageView moreButton;
    private ImageView shareButton;

    private TextView titleView;
    private TextView chatEntry;

    protected RecyclerView messageList;
    protected GiftAdapter messageAdapter;
    protected List<GiftItem> messages;

    private LinearLayout footerLayout;

    private GestureDetector gestureDetector;


    TextView viewerCountView;

    RelativeLayout topPanel;
    RelativeLayout bottomPanel;

    TXCloudVideoView videoView;
    LivePlayer player = null;

    ChatLayoutUI chatLayout;
    ControlHideTask hideTask;

    protected ImageView coverImage;
    protected ImageView coverMask;

    /**
     * Tracks the requested state, set before the posted show or fade runs, so a tap during a fade
     * already counts as hidden.
     */
    boolean controlsVisible = true;

    public LiveControllerFullScreen(Context context) {
        super(context);
        init(context);
    }

    public LiveControllerFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveControllerFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        initViews(context);

    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view means the findViewById calls below search the inflated layout.
        inflater.inflate(R.layout.live_controller_fullscreen_layout, this);

        topPanel = (RelativeLayout) findViewById(R.id.superplayer_rl_top);
        bottomPanel = (RelativeLayout) findViewById(R.id.preak_layer);

        this.coverImage = (ImageView) findViewById(R.id.loading_bg);
        this.coverMask = (ImageView) findViewById(R.id.zhezhao);

        // The cover stays up until StartPlayTask hides it, and resetCover brings it back.
        coverImage.setVisibility(View.VISIBLE);
        Picasso.get()
                .load(RoomState.room.coverUrl)
                .into(coverImage);

        backButton = (ImageView) findViewById(R.id.superplayer_iv_back);
        footerLayout = (LinearLayout) findViewById(R.id.ll_iv_back);

        titleView = (TextView) findViewById(R.id.superplayer_tv_title);

        moreButton = (ImageView) findViewById(R.id.superplayer_iv_exit);
        shareButton = (ImageView) findViewById(R.id.superplayer_iv_snapshot);
        refreshButton = (ImageView) findViewById(R.id.spreak_yinliang);
        giftButton = (ImageView) findViewById(R.id.spreak_dasan);

        videoView = (TXCloudVideoView) findViewById(R.id.video_view);

        viewerCountView = (TextView) findViewById(R.id.live_person_numb);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        footerLayout.setOnClickListener(this);

        titleView.setText(RoomState.room.roomName);

        // Role 1 swaps this button's image; onClick branches on the same role for its action.
        if (RoomState.user.role == 1){
            giftButton.setImageResource(R.drawable.btn_dashangjilu);
        }

        if (viewerCountView != null) {
            viewerCountView.setText("" + RoomState.room.userCount);
        }

        initMessageList();

        // The first auto-hide is scheduled here, so the panels fade 3000 ms after the view is
        // built.
        hideTask = new ControlHideTask(this);
        this.postDelayed(hideTask, 3000);
        gestureDetector = new GestureDetector(getContext(), new FullScreenGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        chatLayout = (ChatLayoutUI) findViewById(R.id.chatinputlayout);

        // Sends from the chat input go to the activity through ChatSendListener.
        chatLayout.setOnSendMassegeCallBack(new ChatSendListener(this));

        chatEntry = (TextView) findViewById(R.id.preak_input);
        chatEntry.setOnClickListener(new ChatEntryClickListener(this));
        // Created here, so the null checks in resetCover, release and StartPlayTask pass after
        // construction.
        player = new LivePlayer();
        player.init(context);

    }

    public void initMessageList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        messageList = (RecyclerView) findViewById(R.id.gift_list);
        messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        messages = new ArrayList<>();
        // Exactly two slots, so at most two messages are on screen; addMessage overwrites the
        // oldest when both are busy.
        for (int i = 0; i < 2; i++) {
            GiftItem item = new GiftItem();
            messages.add(item);
        }

        messageAdapter = new GiftAdapter(this.context, messages, new MessageItemClearListener(this), 1);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);

        messageAdapter.refresh();

    }

    /**
     * Puts the cover and mask back over the video and stops playback; StartPlayTask hides them
     * again on the next start.
     */
    public void resetCover(){
        if(player!=null){
            coverImage.setVisibility(View.VISIBLE);
            coverMask.setVisibility(View.VISIBLE);
            player.stopPlay();
        }
    }

    /**
     * Stops playback and lets the player go (the activity is closing).
     */
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.superplayer_iv_back:{
                // Stops playback and restores the cover before asking the activity to switch
                // views.
                resetCover();
                this.callback.switchToFull();
                break;
            }
            case R.id.superplayer_iv_snapshot: {
                this.callback.showDanmuSettings();
                break;
            }

            case R.id.spreak_yinliang: {
                this.callback.showVolumePopup();
                break;
            }

            case R.id.spreak_dasan: {
                // Role 1 opens the popup with the key "NowLiveGift"; other roles release the room
                // through the activity.
                if (RoomState.user.role == 1){
                    this.callback.showLiveOverPopup("NowLiveGift");
                }else {
                    this.callback.onRoomRelease();
                }
                break;
            }

            case R.id.superplayer_iv_exit: {
                this.callback.exitRoom();
                break;
            }

            // The footer layout does the same as the back button.
            case R.id.ll_iv_back:{
                resetCover();
                this.callback.switchToFull();
                break;
            }
        }
        // Runs for every id, matched or not, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showControls() {
        // Flag first, views later: the panel change is posted, so it runs on the UI thread after
        // the current event.
        controlsVisible = true;
        post(new ShowPanelsTask(this));
    }

    @Override
    public void hideControls() {
        // Only schedules the fade; panels stay visible until FadeOutTask's 500 ms animation
        // reaches zero.
        controlsVisible = false;
        post(new FadeOutTask(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the whole gesture coming to this view, so the
        // detector sees the up events that make taps.
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setFather(LiveRoomActivity father) {
        this.callback = father;
    }

    public void setRoomInfo(RoomInfo info) {
        // Writes the view directly rather than posting, unlike setViewerCount, so call it on the
        // UI thread.
        titleView.setText(info.roomName);
    }

    public void setViewerCount(int count) {
        post(new ViewerCountUpdater(this, count));
    }

    public void startPlay(String url) {
        // Hands the start to LiveRequestManager; StartPlayTask then checks live state before
        // touching the cover or player.
        LiveRequestManager.getInstance().post(new StartPlayTask(this, url));
    }

    // Fills the first free slot; when all slots are in use, the slot with the oldest timestamp is reused.
    public void addMessage(MessageInfo msg) {
        // Stays true when no free slot exists, which sends control to the oldest-slot reuse below.
        boolean isDefault = true;
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).visible) {
                isDefault = false;
                // shown needs no reset here: the clear listener already set it false when it freed
                // the slot.
                messages.get(i).message = msg;
                messages.get(i).visible = true;
                messages.get(i).lastShownTime = System.currentTimeMillis();
                messageAdapter.refresh();
                break;
            }
        }
        if (isDefault) {
            // Picks the slot with the oldest time. For example, times 100 and 250 choose index 0,
            // and a tie keeps the lower index.
            long t = messages.get(0).lastShownTime;
            int index = 0;
            for (int i = 1; i < messages.size(); i++) {
                if (t > messages.get(i).lastShownTime) {
                    t = messages.get(i).lastShownTime;
                    index = i;
                }
            }
            messages.get(index).message = msg;
            messages.get(index).visible = true;
            // A busy slot may still carry shown from its old message, so it is cleared as for a
            // fresh slot.
            messages.get(index).shown = false;
            // Restamping makes this the newest slot: after replacing index 0 at time 300, the next
            // overflow compares 300 with 250 and picks index 1.
            messages.get(index).lastShownTime = System.currentTimeMillis();
            messageAdapter.refresh();
        }
    }
}
