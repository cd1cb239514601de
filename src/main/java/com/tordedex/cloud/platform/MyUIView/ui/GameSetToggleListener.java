/*
 * Toggles the static shake setting in GameSetPopLayer on each press and shows the matching on or
 * off texture on the layer's shake switch.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetToggleListener implements MyButton.TouchCallback {
    final GameSetPopLayer gameSetLayer;

    GameSetToggleListener(GameSetPopLayer layer) {
        gameSetLayer = layer;
    }

    @Override
    public void onPress() {
        // The flag is static, so every instance and the layer share one value.
        if (GameSetPopLayer.shakeEnabled) {
            GameSetPopLayer.shakeEnabled = false;
            gameSetLayer.shakeSwitch.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnoff.png");
        } else {
            GameSetPopLayer.shakeEnabled = true;
            gameSetLayer.shakeSwitch.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnon.png");
        }

    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onClick() {
    }
}
