/*
 * Press callback that makes the handle layer's shortcuts panel visible. It never hides the panel,
 * and click and move do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class ShortcutButtonListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;

    ShortcutButtonListener(TheVirtualHandleLayer theVirtualHandleLayer) {
        this.layer = theVirtualHandleLayer;
    }

    @Override
    public void onPress() {
        System.out.println("btn_add_shortcutssssssssssssssssssss");
        this.layer.shortcutsLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
