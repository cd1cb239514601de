/*
 * Settings panel inflated from danmu_setting_screen with opacity and speed sliders, four switches
 * and a close button. Switch states live in static fields, so they outlast any single panel and
 * seed each new panel's switches in initViews. One shared switch listener and one shared seek-bar
 * listener receive every change. The panel swallows all touches and closes by going GONE while
 * staying in the layout.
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
import android.widget.TextView;

import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.suke.widget.SwitchButton;

public class DanmuSettingPopup extends RelativeLayout implements View.OnClickListener{

	
	/**
	 * Static, so shared by every instance and read back whenever a new panel is built.
	 */
	public static  boolean danmuEnabled = true;  //设置页面的开关存储在这
	public static  boolean hideGiftDanmu = false;
	public static  boolean hideGiftEffects = false;
	public static  boolean hideEnterDanmu = false;
	
	private SeekBar opacitySeekBar;
	private SeekBar speedSeekBar;
	
	TextView opacityText;  //显示百分比
	TextView lineText;
	int lineSpacing = 15;  //弹幕间距
	int lineNumber = 30;  //弹幕行号
	/**
	 * Read as a percentage: initViews shows the default 100 as "100%".
	 */
	public int opacity = 100;  //滚动条位置，百分比取值
	public int speed = 30;
	private ImageView closeButton;
	
	private SwitchButton danmuSwitch;
	private SwitchButton giftSwitch;
	private SwitchButton enterSwitch;
	private SwitchButton followSwitch;
	
	LiveRoomActivity father;
	/**
	 * Field initializers run before the constructor body, so both listeners already exist when
	 * initViews attaches them.
	 */
	private SwitchButton.OnCheckedChangeListener switchListener = new DanmuSwitchListener(this);
	
	private SeekBar.OnSeekBarChangeListener seekListener = new DanmuSeekBarListener(this);

	public DanmuSettingPopup(Context context) {
		super(context);
		initViews(context);
	}

	public DanmuSettingPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Consuming every touch keeps taps on the panel from reaching views behind it.
		return true;
	}

	public void setFather(LiveRoomActivity father) {
		this.father = father;
	}
	
	void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.danmu_setting_screen, this);
		
		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);

		opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);    //初始化滚动条
		speedSeekBar = (SeekBar) findViewById(R.id.seekbar_speed);
		opacitySeekBar.setOnSeekBarChangeListener(seekListener);
		speedSeekBar.setOnSeekBarChangeListener(seekListener);
		
		opacityText = (TextView) findViewById(R.id.opacity_text);
		lineText = (TextView) findViewById(R.id.line_text);
		opacitySeekBar.setProgress(opacity);
		opacityText.setText(opacity+"%");
		// The speed slider starts at 0 whatever the speed field holds.
		speedSeekBar.setProgress(0);
		
		lineText.setText(lineNumber + "号");

		//开关初始化
		danmuSwitch = (SwitchButton) findViewById(R.id.danmu_switch);
		danmuSwitch.setChecked(danmuEnabled);
		
		giftSwitch = (SwitchButton) findViewById(R.id.gift_switch);
		giftSwitch.setChecked(hideGiftDanmu);
		
		enterSwitch = (SwitchButton) findViewById(R.id.enter_switch);
		enterSwitch.setChecked(hideGiftEffects);
		
		followSwitch = (SwitchButton) findViewById(R.id.follow_switch);
		followSwitch.setChecked(hideEnterDanmu);
		
		// Listeners are attached only after the initial setChecked calls, so seeding the switches
		// fires no change callbacks.
		danmuSwitch.setOnCheckedChangeListener(switchListener);
		giftSwitch.setOnCheckedChangeListener(switchListener);
		enterSwitch.setOnCheckedChangeListener(switchListener);
		followSwitch.setOnCheckedChangeListener(switchListener);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if(v.getId()==R.id.close_button){
			// Hidden rather than removed, so the panel and its slider positions stay in place.
			this.setVisibility(GONE);
		}
		// Analytics tracking runs after the click has been handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
}
