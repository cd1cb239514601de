/*
 * A confirm dialog for a seat. The cancel button only dismisses it; the confirm button reports the
 * seat index with false to the base class's popupClickBack and then dismisses. While shown, the
 * dialog consumes all touches.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tordedex.cloud.platform.R;
import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class XiaMaiPopup extends MyRelativeLayout implements View.OnClickListener
{
    private ImageView closeButton;
    private ImageView refuseButton;

    /**
     * Fixed at construction and passed back unchanged when the user confirms.
     */
    private int seatIndex = 0;
    public XiaMaiPopup(Context context, int seatIdx) {
        super(context);
        init(context, seatIdx);
    }

    void init(Context context, int seatIdx){
        LayoutInflater.from(context).inflate(R.layout.xiamai_popup, this);
        closeButton = this.findViewById(R.id.btn_quxiao);
        closeButton.setOnClickListener(this);
        refuseButton = this.findViewById(R.id.btn_queding);
        refuseButton.setOnClickListener(this);

        seatIndex = seatIdx;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();

        if(vid == R.id.btn_quxiao){
            removeFromParent();
        }else if(vid == R.id.btn_queding){
            // The callback is optional; without one, the confirm button only closes the dialog.
            if (this.popupClickBack != null) {
                this.popupClickBack.onPopupAction(seatIndex,false);
            }
            removeFromParent();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps from reaching the views under the dialog.
        return true;
    }
}
