/*
 * Press handler that pairs with GameSetCustomTwoListener to move GameSetPopLayer between a
 * gamepadFlag state and a fullScreenFlag state. Each move sets the static customClickMode and
 * swaps the textures of mouseSwitch, customVirtualButton and screenToggleButton.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetCustomOneListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    GameSetCustomOneListener(GameSetPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onPress() {
        // When isKeyBoard is false, a press is ignored.
        if (this.layer.isKeyBoard) {
            // Acts only while gamepadFlag is set, then clears it. A second press does nothing
            // until GameSetCustomTwoListener sets it again.
            if (this.layer.gamepadFlag) {
                this.layer.gamepadFlag = false;
                this.layer.fullScreenFlag = true;
                GameSetPopLayer.customClickMode = 1;
                this.layer.mouseSwitch.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnoff.png");
                this.layer.customVirtualButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_customVdianji_selected.png");
                this.layer.screenToggleButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_huaping_bukedian.png");
            }
        }
    }

    @Override
    public void onClick() {
    }
}
