/*
 * Menu callback that opens the game keyboard pop-up. If no pop-up is visible, it creates one and
 * attaches it to the cloud game view or the live full-screen view, chosen by the handle layer's
 * platform string. It then hides the wifi, signal and ping indicators and the menu-off button,
 * shows the menu-on button, and hides the menu layer.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.content.Context;
import android.view.View;

import com.tordedex.cloud.platform.CloudGame.CloudGameManager;
import com.tordedex.cloud.platform.LiveRoom.FullScreenManager;
import com.tordedex.cloud.platform.MyUIView.MyButton;

class OpenKeyboardListener implements MyButton.TouchCallback {
    final Context context;
    final MenuTurnLayer layer;

    OpenKeyboardListener(MenuTurnLayer menuTurnLayer, Context context) {
        this.layer = menuTurnLayer;
        this.context = context;
    }

    @Override
    public void onPress() {
        // The static visible flag keeps repeated presses from stacking a second pop-up.
        if (!GameKeyboardPopLayer.visible) {
            System.out.println("gogogo keyboard");
            GameKeyboardPopLayer popLayer = GameKeyboardPopLayer.create(this.context);
            // For any platform other than "Cloud" or "Live", the pop-up is created but attached to
            // neither view, while the indicators are still hidden.
            if (this.layer.virtualHandleLayer.platform.equals("Cloud")) {
                CloudGameManager.getInstance().bindView(popLayer);
            } else if (this.layer.virtualHandleLayer.platform.equals("Live")) {
                FullScreenManager.getInstance().enterFullScreenView(popLayer);
            }
            this.layer.virtualHandleLayer.wifiButton.setVisible(8);
            this.layer.virtualHandleLayer.signalButton.setVisible(8);
            this.layer.virtualHandleLayer.pingText.setVisibility(View.GONE);
            this.layer.virtualHandleLayer.menuTurnOffButton.setVisible(8);
            this.layer.virtualHandleLayer.menuTurnOnButton.setVisible(0);
            this.layer.hide();
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float f, float f2) {
    }
}
