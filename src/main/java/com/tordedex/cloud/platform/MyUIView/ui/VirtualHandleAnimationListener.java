/*
 * Animation listener for the menu of a TheVirtualHandleLayer. At start it hides the menu-off
 * button, network icons and ping text, and shows the menu-on button. At end it clears the
 * animations and moves the menu background and debug button to fixed positions.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;

class VirtualHandleAnimationListener implements Animation.AnimationListener {
    final TheVirtualHandleLayer layer;

    VirtualHandleAnimationListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.cancel();
        // Clearing the animations first means the positions set next are not offset by the
        // animation's transform.
        layer.menuBackground.clearAnimation();
        layer.debugButton.clearAnimation();
        layer.menuBackground.setPositionAligned((float) ScreenMetrics.contentWidth + 200, 185.0F, false);
        layer.debugButton.placeRelativeTo(layer.menuBackground, -200.0F, 20.0F);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layer.menuTurnOffButton.setVisible(8);
        layer.menuTurnOnButton.setVisible(0);
        layer.wifiButton.setVisible(8);
        layer.signalButton.setVisible(8);
        layer.pingText.setVisibility(View.GONE);
    }
}
