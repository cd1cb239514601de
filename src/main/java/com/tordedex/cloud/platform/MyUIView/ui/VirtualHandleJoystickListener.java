/*
 * Passes raw joystick values straight into the handle layer's input state, with no sensitivity
 * scaling or clamping, and sends that state to GameController.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.Joystick.JoystickView;

class VirtualHandleJoystickListener implements JoystickView.JoystickListener
{
	VirtualHandleLayer handleLayer;
	VirtualHandleJoystickListener(VirtualHandleLayer _handleLayer)
	{
		this.handleLayer = _handleLayer;
	}

	@Override
	public void onMove(float x, float y)
	{
        // Unlike the clamped listeners, this one passes true as the third argument.
        handleLayer.inputState.setSticks(x, y, true);
        com.briteto.jyengine.GameController.getInstance().dispatchInput(handleLayer.inputState);
	}
}
