/*
 * Carries out the deletion chosen in the delete-confirm popup, then always dismisses it. An empty
 * targetPath with a non-null targetButton means a handle button is being deleted; otherwise
 * targetPath names a virtual keyboard entry, which is removed from the shared
 * VirtualKeyboardLayer.keyboards list.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class DeleteKeyboardConfirmListener implements MyButton.TouchCallback
{
	DeleteKeyboardPopLayer keyboardLayer;
	DeleteKeyboardConfirmListener(DeleteKeyboardPopLayer _layer)
	{
		this.keyboardLayer = _layer;
	}

	@Override
	public void onClick() {
		
	}

	@Override
	public void onPress() {
		// Button-deletion case. When both targets are empty or null, the else loop runs but skips
		// every entry because of its empty-path check.
		if(keyboardLayer.targetPath.equals("") && keyboardLayer.targetButton != null)
		{
			VirtualHandleLayer.hideVisible = 0;
			VirtualHandleLayer.handleAddButton.setVisibility(View.VISIBLE);
			// A button with zIndex 999 is not hidden here; the layer listener's onAction handles
			// it instead.
			if(keyboardLayer.targetButton.zIndex==999)
			{
				if(keyboardLayer.listener != null){
					keyboardLayer.listener.onAction();
				}
			}else{
				System.out.println("tagggggg = " + keyboardLayer.targetButton.getTag());
				// The tag must hold an Integer or this cast throws; the key is recorded in the
				// shared selectedKeys set before the button is hidden.
				FloatPopLayer.selectedKeys.add((int)keyboardLayer.targetButton.getTag());
				keyboardLayer.targetButton.setVisibility(View.GONE);
			}
			keyboardLayer.targetButton  = null;
		}else{
			for(int i = 0;i < VirtualKeyboardLayer.keyboards.size();i++)
			{
				// Only the first keyboard whose key index matches is removed, and the loop stops
				// there.
				if(! keyboardLayer.targetPath.equals("") && keyboardLayer.targetPath.equals(VirtualKeyboardLayer.keyboards.get(i).getKeyIndex()))
				{
					keyboardLayer.targetPath = "";
					if(keyboardLayer.listener != null)
					{
						// The listener receives the keyboard before it is removed from the list.
						keyboardLayer.listener.onViewChanged(VirtualKeyboardLayer.keyboards.get(i));
					}
					VirtualKeyboardLayer.keyboards.remove(i);
					break;
				}
			}
		}
		keyboardLayer.dismiss();
	}

	@Override
	public void onMove(float x, float y) {
		
	}
}
