/*
 * Opens the game settings popup from the menu, but only while none is showing. It attaches the
 * popup for the current platform, hides the network indicators and the menu, and shows the menu-on
 * button in place of the menu-off button.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class MenuTurnGameSetListener implements MyButton.TouchCallback
{
	MenuTurnLayer menuLayer;
	Context context;
	MenuTurnGameSetListener(MenuTurnLayer _layer, Context _context)
	{
		this.menuLayer = _layer;
		this.context = _context;
	}

	@Override
	public void onClick() {
		
	}
	@Override
	public void onPress() {
		//点击游戏设置
		if(!GameSetPopLayer.isShowing)
		{
			GameSetPopLayer setPopLayer = GameSetPopLayer.create(context, 2, menuLayer.virtualHandleLayer);	
			//根据平台进行相应扩展
			if(menuLayer.virtualHandleLayer.platform.equals("Cloud"))
			{
				CloudGameManager.getInstance().bindView(setPopLayer);
			}else if(menuLayer.virtualHandleLayer.platform.equals("Live"))
			{
				FullScreenManager.getInstance().enterFullScreenView(setPopLayer);
			}
			
			// The network indicators, ping text and menu-off button are hidden while the popup is
			// open, and the menu-on button is shown so the menu can be reopened.
			menuLayer.virtualHandleLayer.wifiButton.setVisible(View.GONE);
			menuLayer.virtualHandleLayer.signalButton.setVisible(View.GONE);
			
			menuLayer.virtualHandleLayer.pingText.setVisibility(View.GONE);
			menuLayer.virtualHandleLayer.menuTurnOffButton.setVisible(View.GONE);
			menuLayer.virtualHandleLayer.menuTurnOnButton.setVisible(View.VISIBLE);
			menuLayer.hide();
		}
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
