/*
 * Forwards keyboard events from the virtual handle layer's listener interface back into that
 * layer. A selected keyboard name becomes the right toggle button's click texture, a button event
 * opens the delete pop-up, and an action opens the float pop-up. Removal is ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class HandleEventForwarder implements TheVirtualHandleLayer.OnKeyboardChangeListener {
    final TheVirtualHandleLayer layer;

    HandleEventForwarder(TheVirtualHandleLayer theVirtualHandleLayer) {
        this.layer = theVirtualHandleLayer;
    }

    @Override
    public void onKeyboardRemoved(String str) {
    }

    @Override
    public void onKeyboardSelected(String str) {
        this.layer.rightToggleButton.loadClickTextureAsync(str);
    }

    @Override
    public void onKeyboardButton(MyButton myButton) {
        this.layer.showDeleteButtonPop(myButton);
    }

    @Override
    public void onKeyboardAction() {
        this.layer.showFloatPop();
    }
}
