/*
 * Touch callback for the debug button of a TheVirtualHandleLayer. Each press reads
 * GameConfig.session.debugEnabled and passes the opposite value to
 * CloudGameManager.setSessionFlag. It then loads the matching debug_on or debug_off click texture
 * on the layer's debug button. Click and move do nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class DebugToggleListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;

    DebugToggleListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        // The texture is chosen from the value read here, so the button shows the newly requested
        // state.
        if (GameConfig.session.debugEnabled) {
            CloudGameManager.getInstance().setSessionFlag(false);
            layer.debugButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/debug_off.png");
        } else {
            CloudGameManager.getInstance().setSessionFlag(true);
            layer.debugButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/debug_on.png");
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
    }
}
