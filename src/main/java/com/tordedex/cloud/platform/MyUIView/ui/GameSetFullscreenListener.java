package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class GameSetFullscreenListener implements MyButton.TouchCallback {
    final GameSetPopLayer layer;
    GameSetFullscreenListener(GameSetPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void onPress() {
        // Acts only when screenMode is 1; otherwise a press changes nothing.
        if (GameConfig.screenMode == 1) {
            // Textures switch before the toggle, and the popup is dismissed last.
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
