/*
 * Handles the orientation button in the menu. In a Live room it calls switchToFull on the context.
 * Elsewhere it switches to portrait only when the app is not in landscape.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.tordedex.cloud.platform.LiveRoom.LiveRoomActivity;
import com.tordedex.cloud.platform.MyUIView.MyButton;

import org.cocos2dx.cpp.AppActivity;

class MenuTurnOrientationListener implements MyButton.TouchCallback
{
	MenuTurnLayer menuLayer;
	Context context;
	MenuTurnOrientationListener(MenuTurnLayer _layer, Context _context)
	{
		this.menuLayer = _layer;
		this.context = _context;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		//横竖屏切换
		if(menuLayer.virtualHandleLayer.platform.equals("Live"))
		{
			((LiveRoomActivity)context).switchToFull();
		}else{
			// Nothing happens here while the app is in landscape.
			if(!AppActivity.isLandscape){
				// Portrait is requested on the activity and also passed to
				// AppActivity.setOrientation.
				menuLayer.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				AppActivity.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
