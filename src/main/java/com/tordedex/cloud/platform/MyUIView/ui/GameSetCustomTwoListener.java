/*
 * Counterpart of GameSetCustomOneListener: a press honoured only when isKeyBoard and
 * fullScreenFlag are set moves the layer back to the gamepadFlag state, sets customClickMode to 2
 * and restores the other textures.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetCustomTwoListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    GameSetCustomTwoListener(GameSetPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onPress() {
        if (this.layer.isKeyBoard) {
            // If both flags are false, neither listener acts; if both are true, a press on either
            // leaves exactly one set.
            if (this.layer.fullScreenFlag) {
                this.layer.gamepadFlag = true;
                this.layer.fullScreenFlag = false;
                GameSetPopLayer.customClickMode = 2;
                this.layer.mouseSwitch.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnon.png");
                this.layer.customVirtualButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_customVdianji.png");
                this.layer.screenToggleButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_huanping_w.png");
            }
        }
    }

    @Override
    public void onClick() {
    }
}
