/*
 * Shows a two-button exit prompt and turns the choice into one onExitConfirm call on
 * popupClickBack. initViews inflates the layout and wires both buttons to onClick. onTouchEvent
 * consumes every touch so taps do not reach views beneath.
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

public class HouseExitRoomPopup
  extends MyRelativeLayout
  implements View.OnClickListener
{
  private ImageView exitYesView;
  private ImageView exitNoView;
  
  public HouseExitRoomPopup(Context context)
  {
    super(context);
    initViews(context);
  }
  
  void initViews(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.house_exit_room_popup, this);
    // exitYesView is bound to btn_quxiao, which reports true, and exitNoView to btn_queding, which
    // reports false.
    this.exitYesView = ((ImageView)findViewById(R.id.btn_quxiao));
    this.exitYesView.setOnClickListener(this);
    this.exitNoView = ((ImageView)findViewById(R.id.btn_queding));
    this.exitNoView.setOnClickListener(this);
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_quxiao: 
      // With no popupClickBack set, a click is only tracked for analytics.
      if (this.popupClickBack != null) {
        this.popupClickBack.onExitConfirm(true);
      }
      break;
    case R.id.btn_queding: 
      if (this.popupClickBack != null) {
        this.popupClickBack.onExitConfirm(false);
      }
      break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return true;
  }
}
