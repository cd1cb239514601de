package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.Joystick.MouseView;
import com.tordedex.cloud.platform.MyUIView.MyButton;

/**
 *  鼠标开关
 */
class MouseToggleListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    final MyButton button;

    MouseToggleListener(GameSetPopLayer gameSetLayer, MyButton toggleButton) {
        this.layer = gameSetLayer;
        this.button = toggleButton;
    }

    @Override
    public void onPress() {
        if (MouseView.defaultMouseMode == 2) {
            MouseView.defaultMouseMode = 1;
            this.button.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnoff.png");
        } else {
            MouseView.defaultMouseMode = 2;
            this.button.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnon.png");
        }
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onClick() {
    }
}
