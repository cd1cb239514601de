/*
 * Full-screen permission-request dialog: a mask image covers the design area, a centred popup
 * image holds a fixed explanatory text, and agree and refuse buttons sit along the popup's bottom.
 * The static create builds the instance and then fills it. Agreeing is handled by
 * PermissionAgreeListener with this layer and the context. A success callback can be stored
 * through setPermissionSucessCallBack.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

public class PermissionPolicyLayer extends MyLayout
{
	public interface PermissionSuccessCallback
	{
	    void onSuccess();
	}
	
	/**
	 * Stays null until setPermissionSucessCallBack is called.
	 */
	PermissionSuccessCallback successCallback = null;

	public PermissionPolicyLayer(Context context)
	{
		super(context);
		// Size is the design resolution scaled to the screen, for example 1080 by 1920 at scale
		// 0.5 gives 540 by 960.
		setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenMetrics.scaleX * ScreenMetrics.designWidth),
				(int) (ScreenMetrics.scaleY * ScreenMetrics.designHeight)));
	}
	
	@Override
	public void buildContent(Context context)
	{
		super.buildContent(context);
		
		MyButton windows = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/img.png", false, 1);
		// Sized 1080 by 2600 at the origin so the mask spans the whole design area behind the
		// popup.
		windows.setSize(1080, 2600);
		windows.setScaledPosition(0, 0);
		addChild(windows);
		///蒙版
		
		
		MyButton popPolicy = MyButton.create(context, "/popups/Policy/img_quanxianshenqian_di.png", false, 1);
		popPolicy.setPosScaleType(4);
		// The popup's pos-scale type is set before its position, which is the design centre.
		popPolicy.setScaledPosition(ScreenMetrics.designWidth/2,ScreenMetrics.designHeight/2);
		addChild(popPolicy);
		
		TextView policyText = new TextView(mContext);
	    policyText.setTextSize(15);
	    if(ScreenMetrics.scale<1f){
	    	// Scaled-down screens (scale below 1) get smaller text so the fixed message still fits
	    	// the box.
	    	policyText.setTextSize(13);
	    }
	    // Both box dimensions use scaleX so the 790 by 480 box keeps its shape, for example scaleX
	    // 0.5 gives 395 by 240.
	    policyText.setLayoutParams(new FrameLayout.LayoutParams((int)(790*ScreenMetrics.scaleX),(int)(480*ScreenMetrics.scaleX)));
	    policyText.setTextColor(Color.parseColor("#656565"));
	    // Offsets are relative to the popup's current position, so the popup must be placed before
	    // this runs.
	    policyText.setX(popPolicy.getX()+60*ScreenMetrics.scaleX);
	    policyText.setY(popPolicy.getY()+150*ScreenMetrics.scaleX);
	    policyText.setText(
	    		  "请允许以下等权限，才能获得最佳游戏体验哦。\n"
	    		+ "GPS权限：优化网速，选择离您最近最快的云服务器。\n"						
		    	+ "IMEI/IMSI：分析网络数据，解决网络堵塞、避免操作延迟！\n"
		    	+ "音频权限：优化声音播放，提升游戏体验！\n"
		    	+ "存储权限：加快游戏载入速度，提高游戏流畅度，拒绝等待！\n"
		    	+ "如您同意，请点击下方按钮以接受我们的服务。\n");
	    
		policyText.setMovementMethod(LinkMovementMethod.getInstance());
		
	    addChild(policyText);
	    
	    MyButton SelectButton = MyButton.create(context, "/popups/Policy/btn_yuxun2.png", false, 1);
		// The agree button sits 68 units in from the popup's right side and 156 units up from its
		// bottom, mirroring the refuse button's 68-unit inset from the left.
		SelectButton.placeRelativeTo(popPolicy, popPolicy.getActualWidth()-SelectButton.getActualWidth()-68f, popPolicy.getActualHeight()-156f);
		SelectButton.setOnClickCallBackListener(new PermissionAgreeListener(this, context));
		addChild(SelectButton);
	    
		
		MyButton notSelectButton = MyButton.create(context, "/popups/Policy/btn_jujue2.png", false, 1);
		notSelectButton.placeRelativeTo(popPolicy, 68f, popPolicy.getActualHeight()-156f);
		notSelectButton.setOnClickCallBackListener(new MyButton.TouchCallback()
		{
			@Override
			public void onPress()
			{
				// The refuse press passes this layer to its own removeChild.
				removeChild(PermissionPolicyLayer.this);
			}
			
			@Override
			public void onMove(float dx, float dy)
			{}
			
			@Override
			public void onClick()
			{}
		});
		addChild(notSelectButton);
	    
	}
	
	public void setPermissionSucessCallBack(PermissionSuccessCallback successCallback){
		this.successCallback = successCallback;
	}
	
	/**
	 * Constructing alone leaves the layer empty; buildContent must run before the layer is shown.
	 */
	public static PermissionPolicyLayer create(Context context)
	{
		PermissionPolicyLayer layer = new PermissionPolicyLayer(context);
		layer.buildContent(context);
		return layer;
	}


}
