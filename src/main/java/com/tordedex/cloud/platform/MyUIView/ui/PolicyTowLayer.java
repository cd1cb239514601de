/*
 * Follow-up dialog over a full-screen mask: a centred popup offers a button that removes this
 * layer so the notice can be read again, and a second button below it handled by
 * PolicyExitListener. The static create builds the instance and fills it.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.MyLayout;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

public class PolicyTowLayer extends MyLayout
{
	public PolicyTowLayer(Context context)
	{
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenMetrics.scaleX * ScreenMetrics.designWidth),
				(int) (ScreenMetrics.scaleY * ScreenMetrics.designHeight)));
	}

	public static PolicyTowLayer create(Context context)
	{
		PolicyTowLayer layer = new PolicyTowLayer(context);
		layer.buildContent(context);
		return layer;
	}
	
	@Override
	public void buildContent(Context context)
	{
		super.buildContent(context);
		
		MyButton windows = MyButton.create(context, "/screens/TincoreKaymapper/EquipmentListLayer/img.png", false, 1);
		// The 1080 by 2600 mask at the origin covers the design area behind the popup.
		windows.setSize(1080, 2600);
		windows.setScaledPosition(0, 0);
		addChild(windows);
		///蒙版
		
		
		MyButton popPolicy = MyButton.create(context, "/popups/Policy/img_wanliu_di.png", false, 1);
		popPolicy.setPosScaleType(4);
		popPolicy.setScaledPosition(ScreenMetrics.designWidth/2,ScreenMetrics.designHeight/2);
		addChild(popPolicy);
		
		MyButton offLineButton = MyButton.create(context, "/popups/Policy/btn_chongxinyuedu.png", false, 1);
		// Centred horizontally in the popup: with a 600-wide popup and 200-wide button, x is 300
		// minus 100, giving 200, and y is 260 from the popup.
		offLineButton.placeRelativeTo(popPolicy, popPolicy.getActualWidth()/2f-offLineButton.getActualWidth()/2f,260f);
		offLineButton.setOnClickCallBackListener(new MyButton.TouchCallback()
		{
			@Override
			public void onPress()
			{
				// Passes this layer to its own removeChild.
				removeChild(PolicyTowLayer.this);
			}
			
			@Override
			public void onMove(float dx, float dy)
			{}
			
			@Override
			public void onClick()
			{}
		});
		addChild(offLineButton);
	    
		
		
		MyButton logOutButton = MyButton.create(context, "/popups/Policy/btn_tuichumoguyunyou.png", false, 1);
		// Placed relative to the first button, one button height plus 30 units further down, so it
		// must be created after that button.
		logOutButton.placeRelativeTo(offLineButton, 0, logOutButton.getActualHeight()+30);
		logOutButton.setOnClickCallBackListener(new PolicyExitListener(this));
		addChild(logOutButton);
	    
		
	}
}
