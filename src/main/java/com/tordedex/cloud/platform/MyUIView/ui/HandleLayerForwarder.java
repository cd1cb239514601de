/*
 * Keyboard-change listener for TheVirtualHandleLayer that ignores every event except removal,
 * which it turns into a call to showDeleteKeyboardPop with the removed name.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class HandleLayerForwarder implements TheVirtualHandleLayer.OnKeyboardChangeListener {
    final TheVirtualHandleLayer layer;
    HandleLayerForwarder(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onKeyboardAction() {
    }

    @Override
    public void onKeyboardButton(MyButton button) {
    }

    @Override
    public void onKeyboardRemoved(String name) {
        this.layer.showDeleteKeyboardPop(name);
    }

    @Override
    public void onKeyboardSelected(String name) {
    }
}
