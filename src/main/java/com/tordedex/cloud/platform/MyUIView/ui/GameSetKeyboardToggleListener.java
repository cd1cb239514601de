/*
 * Flips the shared key-icon visibility flag on each press, copies it to
 * VirtualKeyboardLayer.showImages and swaps the switch between its on and off textures. In virtual
 * mode 3 with a non-empty plan name, it then re-enters the virtual keyboard layout.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetKeyboardToggleListener implements MyButton.TouchCallback {
    final GameSetPopLayer gameSetLayer;

    GameSetKeyboardToggleListener(GameSetPopLayer layer) {
        this.gameSetLayer = layer;
    }

    @Override
    public void onPress() {
        // Both static flags are written together, so they hold the same value after every press.
        if (GameSetPopLayer.keyIconVisible) {
            GameSetPopLayer.keyIconVisible = false;
            VirtualKeyboardLayer.showImages = false;
            this.gameSetLayer.keyIconSwitch.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnoff.png");
        } else {
            GameSetPopLayer.keyIconVisible = true;
            VirtualKeyboardLayer.showImages = true;
            this.gameSetLayer.keyIconSwitch.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnon.png");
        }

        // reload the virtual keyboard layout so the change takes effect
        if (3 == TheVirtualHandleLayer.virtualMode && !VirtualKeyboardLayer.planName.equals("")) {
            // fromServer is set before switchMode is called; when the mode is not 3 or planName is
            // empty, neither step runs.
            VirtualKeyboardLayer.fromServer = true;
            this.gameSetLayer.handleLayer.switchMode("layout_virtualKeyboard");
        }

    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onClick() {
    }
}
