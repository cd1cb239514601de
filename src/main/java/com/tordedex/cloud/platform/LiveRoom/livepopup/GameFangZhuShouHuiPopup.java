/*
 * Popup inflated from gamepad_capture_popup_screen whose one control is a back button that takes
 * the popup off screen through removeFromParent. It consumes every touch, so nothing underneath
 * reacts while it is shown. Each back click is also reported to the analytics tracker.
 */
package com.tordedex.cloud.platform.LiveRoom.livepopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tordedex.cloud.platform.LiveRoom.livepopup.Base.MyRelativeLayout;
import com.tordedex.cloud.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GameFangZhuShouHuiPopup extends MyRelativeLayout implements View.OnClickListener{

	private ImageView backButton;

	public GameFangZhuShouHuiPopup(Context context) {
		super(context);
		initViews(context);
	}

	public GameFangZhuShouHuiPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}

	
	void initViews(Context context){
		// Inflating with this as root attaches the layout's views directly to the popup, so
		// findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.gamepad_capture_popup_screen, this);
		
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if(v.getId()==R.id.backButton){
			this.removeFromParent();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
}
