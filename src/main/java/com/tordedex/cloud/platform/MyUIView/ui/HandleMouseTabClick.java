/*
 * Touch callback that switches a GameSetPopLayer to virtual keyboard mode, and only when
 * isKeyBoard is true. It posts a ResetItemIcon to every plan button, clears touchModeOn and sets
 * keyboardModeOn, gamepadFlag and fullScreenFlag. It then reloads the control textures with the
 * keyboard tab selected, clears VirtualKeyboardLayer's static fromServer and planName, and calls
 * switchMode with layout_virtualKeyboard.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class HandleMouseTabClick implements MyButton.TouchCallback {
    final GameSetPopLayer layer;

    HandleMouseTabClick(GameSetPopLayer gameSetPopLayer) {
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
        if (this.layer.isKeyBoard) {
            if (this.layer.planButtons.size() != 0) {
                for (int i = 0; i < this.layer.planButtons.size(); i++) {
                    // Each reset is posted to its own button's queue and carries its index, so it
                    // runs later rather than inside this press.
                    this.layer.planButtons.get(i).post(new ResetItemIcon(this, i));
                }
            }
            this.layer.touchModeOn = false;
            GameSetPopLayer gameSetPopLayer = this.layer;
            gameSetPopLayer.keyboardModeOn = true;
            gameSetPopLayer.gamepadFlag = true;
            gameSetPopLayer.fullScreenFlag = true;
            // The gamepad tab texture depends on isGameInput: the disabled image when it is false,
            // the normal image otherwise.
            if (!gameSetPopLayer.isGameInput) {
                this.layer.gamepadButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_1_disable.png");
            } else {
                this.layer.gamepadButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_1.png");
            }
            this.layer.keyboardButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_3_selected.png");
            this.layer.mouseControlButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_2_disable.png");
            this.layer.keyControlButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_4.png");
            // customClickMode 1 and 2 pick different textures for customVirtualButton and
            // screenToggleButton; any other value leaves both unchanged.
            if (GameSetPopLayer.customClickMode == 1) {
                this.layer.customVirtualButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_customVdianji_selected.png");
                this.layer.screenToggleButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_huaping_bukedian.png");
            } else if (GameSetPopLayer.customClickMode == 2) {
                this.layer.customVirtualButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_customVdianji.png");
                this.layer.screenToggleButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/btn_huanping_w.png");
            }
            // Resets the static plan state before switching mode.
            VirtualKeyboardLayer.fromServer = false;
            VirtualKeyboardLayer.planName = "";
            this.layer.handleLayer.switchMode("layout_virtualKeyboard");
        }
    }
}
