/*
 * Feeds joystick movement into the shared input state. Each axis is scaled by
 * GameSetPopLayer.rockerValue and clamped to -1..1 before it is sent through GameController.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.Joystick.JoystickView;

class VirtualHandleClampedJoystickAltListener implements JoystickView.JoystickListener
{
	VirtualHandleLayer handleLayer;
	VirtualHandleClampedJoystickAltListener(VirtualHandleLayer _handleLayer)
	{
		this.handleLayer = _handleLayer;
	}
	
	@Override
	public void onMove(float x, float y) {
		// Scaling can push an axis past its range, so each axis is clamped. For example, x=0.8
		// with rockerValue 1.5 gives 1.2, which becomes 1.
		float cx = x*GameSetPopLayer.rockerValue;
		if(cx>1){
			cx=1;
		}else if(cx<-1){
			cx=-1;
		}
		float cy = y*GameSetPopLayer.rockerValue;
		if(cy>1){
			cy=1;
		}else if(cy<-1){
			cy=-1;
		}
		// The input state is owned by the handle layer and is sent whole after each move.
		handleLayer.inputState.setSticks(cx, cy, false);
		com.briteto.jyengine.GameController.getInstance().dispatchInput(handleLayer.inputState);
	}
}
