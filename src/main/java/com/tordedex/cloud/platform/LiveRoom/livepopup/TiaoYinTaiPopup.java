/*
 * A volume panel whose portrait and landscape versions come from one inflated layout, each with
 * two sliders, two mute icons and a close button. setOrientation shows one version, binds its
 * controls to shared fields, restores the slider positions from volume and sysVolume and sends
 * both values to parentCallback, so setFather must be called first. setVolume may arrive before
 * any binding and then only stores its value for the next setOrientation. The panel consumes all
 * touches and hides itself on close.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TiaoYinTaiPopup extends RelativeLayout implements View.OnClickListener{

    private RelativeLayout portraitLayout = null;
    private RelativeLayout landscapeLayout = null;

    private SeekBar mainSeekBar,secondSeekBar;
    private ImageView closeButton;
    /**
     * These point at the views of whichever orientation setOrientation bound last; extraIcon is
     * not assigned in this class.
     */
    ImageView mainMuteIcon,secondMuteIcon,extraIcon;

    LiveRoomActivity parentCallback;
    /**
     * volume drives the main slider and the mic volume; sysVolume drives the second slider and the
     * system volume. Both start at 50.
     */
    public int sysVolume = 50, volume = 50;
    /**
     * Set by setVolume but never read in this class.
     */
    boolean volumeChanged = false;

    public TiaoYinTaiPopup(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tiaoyintai_popup, this);
    }

    public TiaoYinTaiPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tiaoyintai_popup, this);
    }

    public void setFather(LiveRoomActivity liveroom){
        parentCallback = liveroom;
    }

    public void setOrientation(String orientation){
        // The two containers are looked up once and cached, while the controls are looked up again
        // on every call.
        if(portraitLayout==null) portraitLayout = findViewById(R.id.tiaoyintai_portrait);
        if(landscapeLayout==null) landscapeLayout = findViewById(R.id.tiaoyintai_landscape);

        // Both versions are hidden first. An orientation string other than the two names therefore
        // leaves the panel blank and keeps the controls bound by the previous call.
        portraitLayout .setVisibility(View.GONE);
        landscapeLayout.setVisibility(View.GONE);

        // Portrait and landscape layouts each hold their own set of controls
        if(orientation.equals("PORTRAIT")){
            closeButton = findViewById(R.id.btn_popup_close);

            mainSeekBar   = findViewById(R.id.sbChatTalk);
            secondSeekBar = findViewById(R.id.sbChatListen);

            mainMuteIcon = findViewById(R.id.imgChatTalk);
            secondMuteIcon = findViewById(R.id.imgChatListen);

            portraitLayout .setVisibility(View.VISIBLE);
        }else if(orientation.equals("LANDSCAPE")){

            closeButton = findViewById(R.id.btn_popup_close_2);

            mainSeekBar   = findViewById(R.id.sbChatTalk_2);
            secondSeekBar = findViewById(R.id.sbChatListen_2);

            mainMuteIcon = findViewById(R.id.imgChatTalk_2);
            secondMuteIcon = findViewById(R.id.imgChatListen_2);

            landscapeLayout.setVisibility(View.VISIBLE);
        }
        System.out.println("L.EEEEEEEEEEEE sysVolumeVal = "+sysVolume);

        mainSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mainSeekBar.setOnTouchListener(new PopupTouchListener(this));
        mainSeekBar.setProgress(volume );
        // A value of 0 shows the muted icon; any other value shows the normal one.
        if(volume ==0){
            mainMuteIcon.setImageResource(R.drawable.btn_voice_r);
        }else{
            mainMuteIcon.setImageResource(R.drawable.btn_voice);
        }

        secondSeekBar.setOnSeekBarChangeListener(seekBarListener);
        secondSeekBar.setProgress( sysVolume );
        if(sysVolume == 0){
            secondMuteIcon.setImageResource(R.drawable.btn_laba_r);
        }else{
            secondMuteIcon.setImageResource(R.drawable.btn_laba);
        }

        closeButton.setOnClickListener(this);
        parentCallback.setMicVolume(volume);
        parentCallback.setSystemVolume(sysVolume);
    }

    public void setVolume(int vv){
        volumeChanged = true;
        sysVolume = vv;
        // With no slider bound yet, the value is only kept, and setOrientation applies it later.
        if(secondSeekBar == null){
            return;
        }
        secondSeekBar.setProgress( sysVolume );
        // The icon follows the slider's actual progress, which SeekBar clamps to its range, rather
        // than the raw value passed in.
        if(secondSeekBar.getProgress()==0){
            secondMuteIcon.setImageResource(R.drawable.btn_laba_r);
        }else{
            secondMuteIcon.setImageResource(R.drawable.btn_laba);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so none reaches the views beneath the panel.
        return true;
    }

    /**
     * This is a field initializer, so it exists before any constructor body runs and before
     * setOrientation can use it.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekListener(this);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();

        // Both close buttons only hide the panel, so it can be shown again with its state intact.
        if(vid == R.id.btn_popup_close || vid == R.id.btn_popup_close_2){
            this.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
