/*
 * Handles a press on the virtual handle layer's back button. If the shortcuts overlay is open, the
 * press clears it and stops there. Otherwise it hides the self keyboard layer, uses virtualMode to
 * choose whether the handle layer or the virtual keyboard layer is shown and refreshed, and turns
 * layout editing off. Moves and clicks do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class BackButtonListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;

    BackButtonListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        // These flags are reset on every press, even one that only closes the shortcuts overlay.
        TheVirtualHandleLayer.dragged = false;
        TheVirtualHandleLayer.initialized = false;

        if (layer.shortcutsLayer.getVisibility() == View.VISIBLE) {
            layer.shortcutsLayer.clearShortcuts();
            return;
        }

        TheVirtualHandleLayer.savedRightClose = TheVirtualHandleLayer.rightButtonClosed;

        layer.selfKeyboardLayer.setVisibility(View.GONE);
        if (TheVirtualHandleLayer.virtualMode == 0x01) {
            layer.handleLayer.setVisibility(View.VISIBLE);
            layer.virtualKeyboardLayer.setVisibility(View.GONE);
        } else {
            layer.handleLayer.setVisibility(View.GONE);
            layer.virtualKeyboardLayer.setVisibility(View.VISIBLE);
        }

        // This follows the visibility set just above, so exactly one of the two refresh calls
        // runs.
        if (layer.handleLayer.getVisibility() == View.VISIBLE) {
            layer.handleLayer.refresh();
        } else if (layer.virtualKeyboardLayer.getVisibility() == View.VISIBLE) {
            layer.virtualKeyboardLayer.refreshKeyboards();
        }

        TheVirtualHandleLayer.layoutEditing = false;
        layer.editLayout.setVisibility(View.GONE);
    }

    @Override
    public void onMove(float posX, float posY) {

    }

    @Override
    public void onClick() {

    }
}
