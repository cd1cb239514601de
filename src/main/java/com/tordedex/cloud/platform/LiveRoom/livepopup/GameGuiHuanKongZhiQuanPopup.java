/*
 * Inflates the confirmation layout and handles both of its buttons in one onClick; touches that
 * reach the layer are consumed so they do not fall through to views beneath it.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirmation popup. Close only removes it, while agree calls onPopupClose and then removes it.
 */
public class GameGuiHuanKongZhiQuanPopup extends MyRelativeLayout implements View.OnClickListener {
    private ImageView closeButton;
    private ImageView confirmButton;


    public GameGuiHuanKongZhiQuanPopup(Context context) {
        super(context);
        initView(context);
    }

    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.game_gui_huan_kong_zhi_quan_popup, this);
        closeButton = (ImageView) findViewById(R.id.im_close);
        closeButton.setOnClickListener(this);
        confirmButton = (ImageView) findViewById(R.id.im_agree);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch on the popup, including ones outside the buttons.
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The agree callback runs before the view is removed and is skipped when no popupClickBack
        // is set; every click on either button is then reported to Sensors Data tracking.
        switch (v.getId()) {
            case R.id.im_close:
                removeFromParent();
                break;
            case R.id.im_agree:
                if (popupClickBack != null) {
                    popupClickBack.onPopupClose();
                }
                removeFromParent();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
