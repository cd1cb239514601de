/*
 * Resets the control layout when pressed: it clears the shared dragged and initialized flags and
 * marks the layer hidden so the next save deletes the stored layout. It snapshots the right-button
 * state and reloads defaults for whichever layer, handle or keyboard, is visible.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class ResetButtonListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;

    ResetButtonListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        TheVirtualHandleLayer.dragged = false;
        TheVirtualHandleLayer.initialized = false;
        layer.hidden = true;
        TheVirtualHandleLayer.savedRightClose = TheVirtualHandleLayer.rightButtonClosed;
        if (layer.handleLayer.getVisibility() == View.VISIBLE) {
            layer.handleLayer.applyDefaultConfig();
        } else if (layer.virtualKeyboardLayer.getVisibility() == View.VISIBLE) {
            layer.virtualKeyboardLayer.loadDefaultKeyboards();
            layer.addSelfKeyboard(layer.context);
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
