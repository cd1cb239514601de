/*
 * Relays a press on the beauty shop button to the owning layer's checkAndPay; click and move
 * events are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class BeautifulShopButtonListener implements MyButton.TouchCallback
{
	/**
	 * Layer that owns the purchase flow; it is set once in the constructor.
	 */
	BeautifulShopLayer layer;
	BeautifulShopButtonListener(BeautifulShopLayer _layer)
	{
		this.layer = _layer;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		layer.checkAndPay();
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
