/*
 * Opens the equipment list from the menu. In a Live room it only shows a toast and returns.
 * Otherwise it creates the list layer and, on the Cloud platform, binds it through
 * CloudGameManager.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.PlatformHelper;

class MenuTurnEquipmentListener implements MyButton.TouchCallback
{
	MenuTurnLayer menuLayer;
	MenuTurnEquipmentListener(MenuTurnLayer _layer)
	{
		this.menuLayer = _layer;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		//点击设备管理
		if(menuLayer.virtualHandleLayer.platform.equals("Live"))
		{
			PlatformHelper.showToast("一起玩房间暂不支持画面切换");
			return;
		}
		// The layer is created here and then shown only through the platform-specific call below.
		EquipmentListLayer equipmentListLayer = EquipmentListLayer.create(menuLayer.context);
		//根据平台进行相应扩展
		if(menuLayer.virtualHandleLayer.platform.equals("Cloud"))
		{
			CloudGameManager.getInstance().bindView(equipmentListLayer);
		}else if(menuLayer.virtualHandleLayer.platform.equals("Live"))
		{
			FullScreenManager.getInstance().enterFullScreenView(equipmentListLayer);
		}
		
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
