/*
 * On click, clears the static SpeakButton.clicked flag and closes the speak layer this listener
 * was built with; presses and moves do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class SpeakCloseListener implements MyButton.TouchCallback {
    final SpeakLayer layer;

    SpeakCloseListener(SpeakLayer speakLayer) {
        layer = speakLayer;
    }

    @Override
    public void onClick() {
        SpeakButton.clicked = false;
        layer.close();
    }

    @Override
    public void onPress() {
    }

    @Override
    public void onMove(float x, float y) {
    }
}
