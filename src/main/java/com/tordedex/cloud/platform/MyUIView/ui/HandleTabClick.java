/*
 * Touch callback that switches a GameSetPopLayer to virtual gamepad mode, and only when
 * isGameInput is true. It posts a GameSetItemRefresher to each plan button, sets touchModeOn and
 * clears keyboardModeOn, gamepadFlag and fullScreenFlag. It then reloads the control textures with
 * the gamepad tab selected, clears VirtualKeyboardLayer's fromServer and planName, and calls
 * switchMode with layout_virtualHandle.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class HandleTabClick implements MyButton.TouchCallback {
    final GameSetPopLayer layer;

    HandleTabClick(GameSetPopLayer gameSetPopLayer) {
        this.layer = gameSetPopLayer;
    }

    @Override
    public void onMove(float f, float f2) {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onPress() {
        if (this.layer.isGameInput) {
            if (this.layer.planButtons.size() != 0) {
                for (int i = 0; i < this.layer.planButtons.size(); i++) {
                    this.layer.planButtons.get(i).post(new GameSetItemRefresher(this, i));
                }
            }
            this.layer.touchModeOn = true;
            GameSetPopLayer gameSetPopLayer = this.layer;
            gameSetPopLayer.keyboardModeOn = false;
            gameSetPopLayer.gamepadFlag = false;
            gameSetPopLayer.fullScreenFlag = false;
            // The keyboard tab texture depends on isKeyBoard: the disabled image when it is false,
            // the normal image otherwise.
            if (!gameSetPopLayer.isKeyBoard) {
                this.layer.keyboardButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_3_disable.png");
            } else {
                this.layer.keyboardButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_3.png");
            }
            this.layer.gamepadButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_1_selected.png");
            this.layer.keyControlButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_4_disable.png");
            this.layer.mouseControlButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_2.png");
            // Unlike the keyboard path, these two textures do not depend on customClickMode.
            this.layer.customVirtualButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_customVdianji_disable.png");
            this.layer.screenToggleButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_hunapin.png");
            VirtualKeyboardLayer.fromServer = false;
            VirtualKeyboardLayer.planName = "";
            this.layer.handleLayer.switchMode("layout_virtualHandle");
        }
    }
}
