/*
 * Touch callback on a GameSetPopLayer that acts only when the device has a navigation bar. It sets
 * GameConfig.debugMode to false, loads conceal.png on the conceal button and display_r.png on the
 * display button, then passes the new value to CloudGameManager.applySettingChange.
 * ShowNavBarListener is its mirror.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.utils.DisplayUtils;

class HideNavBarListener implements MyButton.TouchCallback {
    final GameSetPopLayer popLayer;

    HideNavBarListener(GameSetPopLayer layer) {
        popLayer = layer;
    }

    @Override
    public void onPress() {
        // Without a navigation bar the press only shows a toast and changes no state.
        if (!DisplayUtils.hasNavigationBar(PlatformHelper.appContext)) {
            PlatformHelper.showToast("导航栏未开启，请到设置里面开启");
            return;
        }
        // When debugMode is already false the press does nothing, so applySettingChange is not
        // called again.
        if (GameConfig.debugMode) {
            GameConfig.debugMode = false;
            popLayer.concealButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/conceal.png");
            popLayer.displayButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/display_r.png");
            CloudGameManager.getInstance().applySettingChange(GameConfig.debugMode);
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
    }
}
