/*
 * Dismisses the equipment list layer when its button is pressed; click and move events are
 * ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class EquipmentListButtonListener implements MyButton.TouchCallback
{
	EquipmentListLayer listLayer;
	EquipmentListButtonListener(EquipmentListLayer _listLayer)
	{
		this.listLayer = _listLayer;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		listLayer.dismiss();
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
