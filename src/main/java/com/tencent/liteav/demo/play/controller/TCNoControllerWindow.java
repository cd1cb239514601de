/*
 * Minimal overlay used when no full controller is shown. Its only control is a mute icon in a
 * bottom bar, which stays hidden until playback state 1 arrives. The icon's image follows the
 * static SuperPlayerView.voiceOff flag. Tapping the icon calls the callback's onVoiceOff but does
 * not flip the icon here, so setVoiceOff has to be called afterwards to show the new state. State
 * 4 hands control to the parent view's goGame.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.model.VideoQuality;

import java.util.List;

public class TCNoControllerWindow extends RelativeLayout implements ControllerView, View.OnClickListener {

    private RelativeLayout bottomLayout;
    private ImageView voiceOffView;

    private Context context;
    private ControllerCallback callback;

    private SuperPlayerView superPlayerView;

    public TCNoControllerWindow(Context context) {
        super(context);
        init(context);
    }

    public TCNoControllerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCNoControllerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_no_controller_window, this);
        bottomLayout = (RelativeLayout) findViewById(R.id.no_superplayer_ll_bottom);
        bottomLayout.setVisibility(GONE);
        voiceOffView = (ImageView) findViewById(R.id.no_voice_off);
        // Syncs the icon with the shared flag at inflation, before any callback or parent has been
        // set.
        setVoiceOff(SuperPlayerView.voiceOff);
        voiceOffView.setOnClickListener(this);
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    public void onStateChanged(int playState) {
        switch (playState) {
            // superPlayerView is used without a null check, so setFather must run before state 4
            // can arrive.
            case 4:
                superPlayerView.goGame();
                break;
            case 1:
                // Reading voiceOff again when the bar appears picks up any change made while it
                // was hidden.
                bottomLayout.setVisibility(View.VISIBLE);
                setVoiceOff(SuperPlayerView.voiceOff);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.no_voice_off) {
            // Without a callback the tap does nothing beyond the analytics call.
            if (callback != null) {
                callback.onVoiceOff();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setVoiceOff(boolean isVoiceOff) {
        if (isVoiceOff) {
            voiceOffView.setImageResource(R.drawable.voice_off);
        } else {
            voiceOffView.setImageResource(R.drawable.voice_on);
        }
    }

    public void setVideoQualityList(List<VideoQuality> videoQualityList) {

    }

    public void setBackground(Bitmap bitmap) {

    }

    /**
     * Left empty: this window has no controls that need hiding.
     */
    @Override
    public void hide() {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled exactly as in RelativeLayout.
        return super.onTouchEvent(event);
    }

    public void setFather(SuperPlayerView superPlayerView) {
        this.superPlayerView = superPlayerView;
    }

}
