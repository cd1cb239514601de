/*
 * Toggles the right side of the virtual gamepad each time the toggle button is pressed. Every
 * press flips the shared static TheVirtualHandleLayer.savedRightClose flag and swaps the button's
 * click texture. It also moves rsButton to one of two anchored spots and shows exactly one of the
 * two right joysticks. Clicks and moves do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

class HandleToggleListener implements MyButton.TouchCallback {
	final TheVirtualHandleLayer handleLayer;

	HandleToggleListener(TheVirtualHandleLayer layer) {
		handleLayer = layer;
	}

	@Override
	public void onPress() {
		// A changed right side is a layout edit: Save writes the layout (rs position) with it.
		TheVirtualHandleLayer.dragged = true;
		// A true flag means the closed texture is showing, so this branch switches to the open
		// state and the small joystick.
		if (TheVirtualHandleLayer.savedRightClose) {
			TheVirtualHandleLayer.savedRightClose = false;
			handleLayer.rightToggleButton
					.loadClickTextureAsync("/screens/TincoreKaymapper/btn_right_open.png");
			// Offsets from the usable sizes are 198 and 600 when open, 747 and 180 when closed.
			handleLayer.handleLayer.rsButton.setPositionAligned(
					ScreenMetrics.usableWidth - 198,
					ScreenMetrics.usableHeight - 600, false);
			handleLayer.handleLayer.rightSmallJoystick.setVisible(View.VISIBLE);
			handleLayer.handleLayer.rightJoystick.setVisible(View.GONE);
		} else {
			// Setting the flag before the texture and layout changes keeps it matching what is
			// shown when the next press reads it.
			TheVirtualHandleLayer.savedRightClose = true;
			handleLayer.rightToggleButton
					.loadClickTextureAsync("/screens/TincoreKaymapper/btn_right_close.png");
			handleLayer.handleLayer.rsButton.setPositionAligned(
					ScreenMetrics.usableWidth - 747,
					ScreenMetrics.usableHeight - 180, false);
			handleLayer.handleLayer.rightJoystick.setVisible(View.VISIBLE);
			handleLayer.handleLayer.rightSmallJoystick.setVisible(View.GONE);
		}
	}

	/**
	 * The whole toggle runs in onPress, so a completed click must not flip the state a second
	 * time.
	 */
	@Override
	public void onClick() {
	}

	@Override
	public void onMove(float x, float y) {
	}
}
