/*
 * Touch callback that switches a GameSetPopLayer to its control page on press. The command tab
 * icon gets 0, the pic icon 8 and the default button 8; the control page is shown and the graphics
 * page gone. ShowPicPanelListener does the reverse.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class ShowControlPanelListener implements MyButton.TouchCallback {
    final GameSetPopLayer popLayer;

    ShowControlPanelListener(GameSetPopLayer layer) {
        popLayer = layer;
    }

    @Override
    public void onPress() {
        popLayer.commandTabIcon.setVisible(0);
        popLayer.picTabIcon.setVisible(8);
        popLayer.controlPage.setVisibility(View.VISIBLE);
        popLayer.graphicsPage.setVisibility(View.GONE);
        popLayer.defaultButton.setVisible(8);
        System.out.println("gogogo ctl");
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
    }
}
