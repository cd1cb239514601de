/*
 * Touch callback for a SwitchTVPopLayer close button: a press removes the popup with removeSelf,
 * and move and click events are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class CloseClickListener implements MyButton.TouchCallback {
    final SwitchTVPopLayer owner;

    CloseClickListener(SwitchTVPopLayer switchTVPopLayer) {
        this.owner = switchTVPopLayer;
    }

    @Override
    public void onPress() {
        this.owner.removeSelf();
    }

    @Override
    public void onMove(float f, float f2) {
    }

    @Override
    public void onClick() {
    }
}
