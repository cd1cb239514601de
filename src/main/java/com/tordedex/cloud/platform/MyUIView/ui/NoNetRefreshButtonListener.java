/*
 * Starts the retry animation on the no-network screen. The first press sets
 * NoNetRefreshLayer.noNetVisible, resets the frame counter and starts a NoNetRefreshThread;
 * further presses do nothing while the flag is set.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

import org.cocos2dx.cpp.AppActivity;

/**
 * 网络断开重连按钮监听
 */
class NoNetRefreshButtonListener implements MyButton.TouchCallback
{
	NoNetRefreshLayer noNetLayer;
	NoNetRefreshButtonListener(NoNetRefreshLayer _noNetLayer)
	{
		this.noNetLayer = _noNetLayer;
	}
	@Override
	public void onClick(){}
	
	@Override
	public void onPress()
	{
		// The flag acts as a guard, so only one animation thread runs at a time.
		if(!NoNetRefreshLayer.noNetVisible)
		{
			NoNetRefreshLayer.noNetVisible = true;
			//进行刷新按钮动画
			AppActivity.onRefreshStart();
			// The counter starts at 0 so the first tick shows frame 1.
			NoNetRefreshLayer.refreshCount = 0;
			NoNetRefreshThread thread = new NoNetRefreshThread(this);
			thread.start();
		}
	}
	@Override
	public void onMove(float x, float y) {
		
	}
}
