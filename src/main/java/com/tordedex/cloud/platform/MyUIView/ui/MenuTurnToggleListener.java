/*
 * Shows or hides the virtual handle layer on each press. It reads the shared
 * TheVirtualHandleLayer.layerShown flag, sets the opposite state and swaps the button's texture to
 * match.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class MenuTurnToggleListener implements MyButton.TouchCallback
{
	MenuTurnLayer menuLayer;
	/**
	 * The button that was pressed; its texture is replaced after each toggle.
	 */
	MyButton toggleButton;
	MenuTurnToggleListener(MenuTurnLayer _layer, MyButton _toggleButton)
	{
		this.menuLayer = _layer;
		this.toggleButton = _toggleButton;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		// The current state comes from a static flag, so every toggle button acts on the same
		// shown state.
		if(TheVirtualHandleLayer.layerShown){
			menuLayer.virtualHandleLayer.setLayerShown(false);
			// After hiding, the button loads the display image; after showing, it loads the
			// conceal image.
			toggleButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a076_btn_display.png");
		}else{
			menuLayer.virtualHandleLayer.setLayerShown(true);
			toggleButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a076_btn_conceal.png");
		}
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
