/*
 * Pressing this button asks the equipment list layer to add its close button; click and move
 * events do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class EquipmentListCloseListener implements MyButton.TouchCallback
{
	EquipmentListLayer listLayer;
	EquipmentListCloseListener(EquipmentListLayer _listLayer)
	{
		this.listLayer = _listLayer;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		listLayer.addCloseButton();
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
