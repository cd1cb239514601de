package com.tordedex.cloud.platform.LiveRoom.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomInfo;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.PlatformHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Windowed-mode overlay with one control panel. The panel fades out 2000 ms after creation, or
 * 2000 ms after a tap shows it. Clicks call into callback, so setFather must come first.
 */
public class VideoWindowsControl extends RelativeLayout implements AutoHidable, View.OnClickListener {
    private LiveRoomActivity callback;
    ImageView refreshButton;
    RelativeLayout controlPanel;

    ControlHideTask hideTask;
    /**
     * VideoGestureListener re-arms the hide task with its own literal 2000, so keep both delays
     * equal.
     */
    private final int autoHideDelay = 2000;

    GestureDetector gestureDetector;

    TextView titleView;
    TextView viewerCountView;
    ImageView backButton;
    ImageView giftButton;

    boolean controlsVisible = true;

    public VideoWindowsControl(Context context) {
        super(context);
        init(context);
    }

    public VideoWindowsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setFather(LiveRoomActivity father)
    {
        this.callback = father;
    }

    void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2131427424,this);

        controlPanel = (RelativeLayout)findViewById(2131230855);

        viewerCountView = (TextView) findViewById(2131230994);
        titleView = (TextView)findViewById(2131231075);

        if (viewerCountView != null){
            viewerCountView.setText("" + RoomState.room.userCount);
        }

        View infoCard = findViewById(2131231061);
        infoCard.setOnClickListener(this);
        titleView.setText(RoomState.room.roomName);
        refreshButton = (ImageView) findViewById(2131230823);

        // This view has no case in the switch. A click on it is handled only by the role check
        // after the switch.
        findViewById(2131230825).setOnClickListener(this);

        refreshButton.setOnClickListener(this);
        backButton = (ImageView)findViewById(2131230798);

        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        giftButton = (ImageView)findViewById(2131230803);
        giftButton.setOnClickListener(this);

        hideTask = new ControlHideTask(this);
        this.postDelayed(hideTask, autoHideDelay);
        gestureDetector = new GestureDetector(getContext(), new VideoGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setRoomInfo(RoomInfo info)
    {
        post(new TitleUpdater(this,info));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void hideControls() {
        controlsVisible = false;
        post(new HideWindowTask(this));
    }

    /**
     * Unlike the full-screen overlay, this also makes the whole view visible.
     */
    public void showControls() {
        controlsVisible = true;
        post(new ShowWindowTask(this));
        setVisibility(VISIBLE);
    }
    public void setViewerCount(int count)
    {
        post(new WindowViewerCountUpdater(this,count));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case 2131230798:
                this.callback.showDanmuSettings();
                break;

            case 2131230823:
                this.callback.onRoomReady();
                break;

            // For role 1 while liveState is 0, only a message is shown and the switch is skipped.
            case 2131230803:
            {
                if (RoomState.room.liveState == 0 && RoomState.user.role == 1){
                    PlatformHelper.showMessage("请先启动游戏");
                    break;
                }
                this.callback.switchToFullScreen();
            }
                break;

            case 2131231061:
                this.callback.showOnlineList();
                break;

        }
        if (RoomState.user.role == 1 && (id == 2131231075 || id == 2131230825)){
            try {
                JSONObject json1 = new JSONObject();
                json1.put("dataType",16);
            } catch (JSONException e) {
                e.printStackTrace();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The request is built but goes nowhere: the target it was meant for is not in the app.
        }
        // Every click that gets here is reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
