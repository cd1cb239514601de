/*
 * Touch callback that switches a GameSetPopLayer to its graphics page on press. The pic tab icon
 * and default button get 0 and the command icon 8; the graphics page is shown and the control page
 * gone.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class ShowPicPanelListener implements MyButton.TouchCallback {
    final GameSetPopLayer popLayer;

    ShowPicPanelListener(GameSetPopLayer layer) {
        popLayer = layer;
    }

    @Override
    public void onPress() {
        popLayer.commandTabIcon.setVisible(8);
        popLayer.picTabIcon.setVisible(0);
        popLayer.controlPage.setVisibility(View.GONE);
        popLayer.graphicsPage.setVisibility(View.VISIBLE);
        popLayer.defaultButton.setVisible(0);
        System.out.println("gogogo pic");
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
    }
}
