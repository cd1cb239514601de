/*
 * Scales joystick deflection by the user's sensitivity setting and clamps it before dispatching.
 * Each axis is multiplied by GameSetPopLayer.rockerValue and held to -1..1 before it is stored in
 * the handle layer's input state and sent to GameController.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.Joystick.JoystickView;

class VirtualHandleClampedJoystickListener implements JoystickView.JoystickListener
{
	VirtualHandleLayer handleLayer;
	VirtualHandleClampedJoystickListener(VirtualHandleLayer _handleLayer)
	{
		this.handleLayer = _handleLayer;
	}

	@Override
	public void onMove(float xPer, float yPer)
	{
		// For example, xPer=-0.9 with rockerValue 2 gives -1.8, which is clamped to -1.
		float xperr = xPer*GameSetPopLayer.rockerValue;
		if(xperr > 1.0f)
		{
			xperr = 1.0f;
		}else if(xperr < -1.0f)
		{
			xperr = -1.0f;
		}
		float yperr = yPer*GameSetPopLayer.rockerValue;
		if(yperr > 1.0f)
		{
			yperr = 1.0f;
		}else if(yperr < -1.0f){
			yperr = -1.0f;
		}
        // The stick values are passed with false as the third argument.
        handleLayer.inputState.setSticks(xperr, yperr, false);
        com.briteto.jyengine.GameController.getInstance().dispatchInput(handleLayer.inputState);
	}
}
