/*
 * Touch callback on a GameSetPopLayer that acts only when isGameInput and touchModeOn are both
 * true. It dismisses the popup, keeps touch mode on and turns the keyboard, gamepad and
 * full-screen flags off. It then loads the disabled texture into keyControlButton and applies the
 * right_close layout on handleLayer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class HandleCloseClick implements MyButton.TouchCallback {
    final GameSetPopLayer layer;

    HandleCloseClick(GameSetPopLayer gameSetPopLayer) {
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
        if (this.layer.isGameInput && this.layer.touchModeOn) {
            this.layer.dismiss();
            this.layer.touchModeOn = true;
            GameSetPopLayer gameSetPopLayer = this.layer;
            gameSetPopLayer.keyboardModeOn = false;
            gameSetPopLayer.gamepadFlag = false;
            gameSetPopLayer.fullScreenFlag = false;
            this.layer.keyControlButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_ctl_4_disable.png");
            this.layer.handleLayer.applyLayout("right_close");
        }
    }
}
