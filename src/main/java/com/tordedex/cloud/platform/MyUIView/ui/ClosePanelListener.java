/*
 * Touch callback for a GameSetPopLayer button: a press calls restoreDefaults on that layer, while
 * click and move do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class ClosePanelListener implements MyButton.TouchCallback {
    final GameSetPopLayer popLayer;

    ClosePanelListener(GameSetPopLayer layer) {
        popLayer = layer;
    }

    @Override
    public void onPress() {
        popLayer.restoreDefaults();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
    }
}
