/*
 * Touch callback for the full-screen option of a GameSetPopLayer. A press acts only while
 * GameConfig.fullScreenMode is 0: it updates both option textures, asks CloudGameManager to toggle
 * full screen and dismisses the popup.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class FullScreenToggleListener implements MyButton.TouchCallback {
    final GameSetPopLayer popLayer;

    FullScreenToggleListener(GameSetPopLayer layer) {
        popLayer = layer;
    }

    @Override
    public void onPress() {
        // Any other mode makes the press a no-op, so repeated presses do not toggle back from
        // here.
        if (GameConfig.fullScreenMode == 0) {
            popLayer.originalButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/original.png");
            popLayer.fullscreenButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/fullscreen_r.png");
            CloudGameManager.getInstance().toggleFullScreen();
            popLayer.dismiss();
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
    }
}
