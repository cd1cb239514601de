package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetDisableListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    GameSetDisableListener(GameSetPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onPress() {
        // Acts only when keyboard input and keyboard mode are both on; otherwise a press
        // does nothing.
        if (this.layer.isKeyBoard) {
            if (this.layer.keyboardModeOn) {
                // Dismiss first. Afterwards gamepadFlag and fullScreenFlag are true and
                // touchModeOn is false.
                this.layer.dismiss();
                this.layer.touchModeOn = false;
                this.layer.keyboardModeOn = true;
                this.layer.gamepadFlag = true;
                this.layer.fullScreenFlag = true;
                this.layer.mouseControlButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_2_disable.png");
                this.layer.handleLayer.applyLayout("mybtn");
            }

        }
    }

    @Override
    public void onClick() {
    }
}
