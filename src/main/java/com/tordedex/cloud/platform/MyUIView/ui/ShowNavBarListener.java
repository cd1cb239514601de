/*
 * Touch callback on a GameSetPopLayer that acts only when the device has a navigation bar. It sets
 * GameConfig.debugMode to true, loads display.png on the display button and conceal_r.png on the
 * conceal button, then passes the new value to CloudGameManager.applySettingChange.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.CloudGame.GameConfig;
import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.utils.DisplayUtils;

class ShowNavBarListener implements MyButton.TouchCallback {
    final GameSetPopLayer popLayer;

    ShowNavBarListener(GameSetPopLayer layer) {
        popLayer = layer;
    }

    @Override
    public void onPress() {
        // Without a navigation bar only the toast is shown and no state changes.
        if (!DisplayUtils.hasNavigationBar(PlatformHelper.appContext)) {
            PlatformHelper.showToast("导航栏未开启，请到设置里面开启");
            return;
        }
        // When debugMode is already true the press does nothing.
        if (!GameConfig.debugMode) {
            GameConfig.debugMode = true;
            popLayer.displayButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/display.png");
            popLayer.concealButton.loadClickTextureAsync(
                    "/screens/TincoreKaymapper/set/conceal_r.png");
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
