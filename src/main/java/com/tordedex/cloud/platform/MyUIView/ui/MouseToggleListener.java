package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

/**
 *  鼠标开关: on is the mouse pad's drag mode (customClickMode 2), off its tap mode (1)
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
        if (GameSetPopLayer.customClickMode == 2) {
            GameSetPopLayer.customClickMode = 1;
            this.button.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnoff.png");
        } else {
            GameSetPopLayer.customClickMode = 2;
            this.button.loadClickTextureAsync("/screens/TincoreKaymapper/set/a090_turnon.png");
        }
        // Tap and Drag follow the switch, where they can be pressed
        (GameSetPopLayer.customClickMode == 1 ? new GameSetCustomOneListener(this.layer) : new GameSetCustomTwoListener(this.layer)).onPress();
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onClick() {
    }
}
