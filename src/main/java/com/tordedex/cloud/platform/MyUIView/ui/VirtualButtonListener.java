/*
 * Press callback that replaces the handle layer's add button with a custom keyboard. It hides the
 * add button, adds the keyboard with the layer's context, and then shows the shortcuts button.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class VirtualButtonListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;

    VirtualButtonListener(TheVirtualHandleLayer theVirtualHandleLayer) {
        this.layer = theVirtualHandleLayer;
    }

    @Override
    public void onPress() {
        System.out.println("btn_add_mybtnnnnnnnnnnnnn");
        this.layer.addButton.setVisible(8);
        this.layer.addSelfKeyboard(this.layer.context);
        this.layer.shortcutsButton.setVisible(0);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
