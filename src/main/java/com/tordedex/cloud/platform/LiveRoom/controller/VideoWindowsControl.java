/*
 * Control overlay that fills title and viewer count from RoomState, routes taps on its buttons to
 * the LiveRoomActivity given by setFather, and auto-hides its control panel. A weakly held
 * ControlHideTask fires 2000 ms after construction or after each re-show; VideoGestureListener
 * toggles the panel through showControls and hideControls, which post ShowWindowTask or
 * HideWindowTask. Title and viewer count updates are posted too, so they land on the UI thread.
 */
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

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.LiveRoom.RoomInfo;
import com.tordedex.cloud.platform.LiveRoom.RoomState;
import com.tordedex.cloud.platform.PlatformHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoWindowsControl extends RelativeLayout implements AutoHidable, View.OnClickListener {
    private LiveRoomActivity callback;
    ImageView refreshButton;
    RelativeLayout controlPanel;

    ControlHideTask hideTask;
    /**
     * Used for the first hide only; VideoGestureListener repeats the 2000 ms as a literal.
     */
    private final int autoHideDelay = 2000;

    GestureDetector gestureDetector;

    TextView titleView;
    TextView viewerCountView;
    ImageView backButton;
    ImageView giftButton;

    /**
     * Requested state, changed before the posted show or hide runs.
     */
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
        inflater.inflate(R.layout.live_video_windows_layout,this);

        controlPanel = (RelativeLayout)findViewById(R.id.cur_child_layout);

        viewerCountView = (TextView) findViewById(R.id.live_person_numb);
        titleView = (TextView)findViewById(R.id.room_name);

        if (viewerCountView != null){
            viewerCountView.setText("" + RoomState.room.userCount);
        }

        // Tapping the viewer info card opens the online list.
        View infoCard = findViewById(R.id.renshu_layout);
        infoCard.setOnClickListener(this);
        titleView.setText(RoomState.room.roomName);
        refreshButton = (ImageView) findViewById(R.id.btn_tuichufangjian);

        // Has no case in onClick; for role 1 it only reaches the JSON block at the end.
        findViewById(R.id.btn_xiugai).setOnClickListener(this);

        refreshButton.setOnClickListener(this);
        backButton = (ImageView)findViewById(R.id.btn_danmu);

        // Same as btn_xiugai: the title tap has no switch case.
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        giftButton = (ImageView)findViewById(R.id.btn_kuangzhan);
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
        // Consumes every event so taps reach the gesture detector.
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void hideControls() {
        controlsVisible = false;
        post(new HideWindowTask(this));
    }

    public void showControls() {
        controlsVisible = true;
        post(new ShowWindowTask(this));
        // Unlike the panel, the whole view becomes visible at once, not on the next UI pass.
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
            case R.id.btn_danmu:
                this.callback.showDanmuSettings();
                break;

            case R.id.btn_tuichufangjian:
                this.callback.onRoomReady();
                break;

            case R.id.btn_kuangzhan:
            {
                // Role 1 cannot switch while liveState is 0: a prompt shows and the inner break
                // leaves the switch.
                if (RoomState.room.liveState == 0 && RoomState.user.role == 1){
                    PlatformHelper.showMessage("请先启动游戏");
                    break;
                }
                this.callback.switchToFullScreen();
            }
                break;

            case R.id.renshu_layout:
                this.callback.showOnlineList();
                break;

        }
        // Applies only to the title and btn_xiugai, which the switch passes over, and only for
        // role 1.
        if (RoomState.user.role == 1 && (id == R.id.room_name || id == R.id.btn_xiugai)){
            try {
                JSONObject json1 = new JSONObject();
                json1.put("dataType",16);
            } catch (JSONException e) {
                // The catch path tracks the click and returns, ending the same way as the normal
                // path.
                e.printStackTrace();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The request is built but goes nowhere: the target it was meant for is not in the app.
        }
        // Every path tracks the click exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
