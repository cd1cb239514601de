/*
 * Shows a two-button prompt. One button calls requestMicPermission on the LiveRoomActivity given
 * by setFather and then hides the popup; the other only hides it. All touches that reach the popup
 * are consumed, so views beneath it get none.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MaiKeFengShouQuanPopup extends RelativeLayout implements View.OnClickListener {
    /**
     * This is null until setFather is called, so it must be set before the btnQuShouQuan button
     * can be tapped.
     */
    private LiveRoomActivity controller;
    private ImageView confirmButton;
    private ImageView cancelButton;

    public MaiKeFengShouQuanPopup(Context context) {
        super(context);
        initView(context);
    }

    public MaiKeFengShouQuanPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so the layout and click wiring are the same whichever one is
     * used.
     */
    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.maikefeng_shouquan_popup, this);
        this.confirmButton = (ImageView) findViewById(R.id.btnQuShouQuan);
        this.cancelButton = (ImageView) findViewById(R.id.btnWoZaiXiangXiang);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWoZaiXiangXiang:
                setVisibility(View.GONE);
                break;
            case R.id.btnQuShouQuan:
                // The permission request is made before the popup hides, so the controller acts
                // while the prompt is still attached and visible.
                this.controller.requestMicPermission();
                setVisibility(View.GONE);
                break;
        }
        // Tracking runs after either branch and also for any other view id that reaches this
        // listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setFather(LiveRoomActivity controller2) {
        this.controller = controller2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming the touch keeps taps on empty parts of the prompt from reaching what lies
        // behind it.
        return true;
    }
}
