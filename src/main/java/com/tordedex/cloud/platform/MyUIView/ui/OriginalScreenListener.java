/*
 * Press handler for GameSetPopLayer's original-screen button: while GameConfig.fullScreenMode is
 * 1, it swaps the fullscreen and original textures, calls CloudGameManager.toggleFullScreen and
 * then dismisses the popup.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class OriginalScreenListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    OriginalScreenListener(GameSetPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onPress() {
        // Acts only when fullScreenMode is 1; otherwise a press changes nothing.
        if (GameConfig.fullScreenMode == 1) {
            // The textures change before the toggle, and dismiss runs last, after toggleFullScreen
            // returns.
            this.layer.fullscreenButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/fullscreen.png");
            this.layer.originalButton.loadClickTextureAsync("/screens/TincoreKaymapper/set/original_r.png");
            CloudGameManager.getInstance().toggleFullScreen();
            this.layer.dismiss();
        }
    }

    @Override
    public void onClick() {
    }
}
