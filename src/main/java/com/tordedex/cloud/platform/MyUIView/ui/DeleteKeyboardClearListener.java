/*
 * Cancels the pending deletion on the delete-confirm popup: a press clears the layer's target path
 * and target button, then dismisses the popup.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class DeleteKeyboardClearListener implements MyButton.TouchCallback
{
	DeleteKeyboardPopLayer keyboardLayer;
	DeleteKeyboardClearListener(DeleteKeyboardPopLayer _layer)
	{
		this.keyboardLayer = _layer;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		// Both targets are reset so that whatever later reads this layer finds no key or button
		// marked for deletion.
		keyboardLayer.targetPath = "";
		keyboardLayer.targetButton = null;
		
		keyboardLayer.dismiss();
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
