package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

/**
 * savedRightClose is static, so the open or closed state outlives this listener.
 */
class HandleToggleListener implements MyButton.TouchCallback {
	final TheVirtualHandleLayer handleLayer;

	HandleToggleListener(TheVirtualHandleLayer layer) {
		handleLayer = layer;
	}

	@Override
	public void onPress() {
		if (TheVirtualHandleLayer.savedRightClose) {
			TheVirtualHandleLayer.savedRightClose = false;
			handleLayer.rightToggleButton
					.loadClickTextureAsync("/screens/TincoreKaymapper/btn_right_open.png");
			// Offsets from the ratio sizes are 198 and 600 when open, 747 and 180 when closed.
			handleLayer.handleLayer.rightPanel.setPositionAligned(
					ScreenMetrics.ratioHeight - 198,
					ScreenMetrics.ratioWidth - 600, false);
			handleLayer.handleLayer.openPanel.setVisible(View.VISIBLE);
			handleLayer.handleLayer.closedPanel.setVisible(View.GONE);
		} else {
			TheVirtualHandleLayer.savedRightClose = true;
			handleLayer.rightToggleButton
					.loadClickTextureAsync("/screens/TincoreKaymapper/btn_right_close.png");
			handleLayer.handleLayer.rightPanel.setPositionAligned(
					ScreenMetrics.ratioHeight - 747,
					ScreenMetrics.ratioWidth - 180, false);
			handleLayer.handleLayer.closedPanel.setVisible(View.VISIBLE);
			handleLayer.handleLayer.openPanel.setVisible(View.GONE);
		}
	}

	@Override
	public void onClick() {
	}

	@Override
	public void onMove(float x, float y) {
	}
}
