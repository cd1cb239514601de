/*
 * Press callback on the time-out layer that asks its handle layer to show the shop. Click and move
 * do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class TimeOutConfirmListener implements MyButton.TouchCallback {
    final TimeOutLayer layer;

    TimeOutConfirmListener(TimeOutLayer timeOutLayer) {
        this.layer = timeOutLayer;
    }

    @Override
    public void onPress() {
        this.layer.handleLayer.showBeautifulShop();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
