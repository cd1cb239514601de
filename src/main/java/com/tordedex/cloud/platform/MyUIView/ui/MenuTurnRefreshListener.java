/*
 * Shows the handle layer's exit popup when this menu button is pressed; click and move events are
 * ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class MenuTurnRefreshListener implements MyButton.TouchCallback
{
	MenuTurnLayer menuLayer;
	MenuTurnRefreshListener(MenuTurnLayer _layer)
	{
		this.menuLayer = _layer;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		menuLayer.virtualHandleLayer.showExitPop();
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
