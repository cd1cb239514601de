/*
 * Touch callback that lets the user drag or tap the menu-off button of a TheVirtualHandleLayer. A
 * press clears the moved flag, and a move past a 10-pixel threshold drags the on and off buttons
 * together. A click with no drag collapses the menu: it hides the off button, network icons and
 * ping text, shows the on button and hides the MenuTurnLayer if one exists.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DisplayUtils;

class MenuButtonDragListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;
    /**
     * Set once a move passes the threshold and kept until the next press, so a drag never ends in
     * a click.
     */
    boolean moved;

    MenuButtonDragListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
        moved = false;
    }

    @Override
    public void onPress() {
        moved = false;
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
        float dx = deltaX - layer.menuTurnOffButton.touchDownX;
        float dy = deltaY - layer.menuTurnOffButton.touchDownY;
        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
            moved = true;
        }
        if (moved) {
            float newX = layer.menuTurnOffButton.getX() + dx;
            float newY = layer.menuTurnOffButton.getY() + dy;
            // X is clamped to 0 through screenWidth minus navBarWidth minus the button width. For
            // example, a 1920 screen, 120 nav bar and 100-wide button give a limit of 1700, so
            // 1650 plus a dx of 80 becomes 1700.
            if (newX < 0) {
                newX = 0;
            } else if (newX > ScreenMetrics.screenWidth - DisplayUtils.navBarWidth - layer.menuTurnOffButton.getViewWidth()) {
                newX = ScreenMetrics.screenWidth - DisplayUtils.navBarWidth - layer.menuTurnOffButton.getViewWidth();
            }
            if (newY < 0) {
                newY = 0;
            } else if (newY > ScreenMetrics.screenHeight - layer.menuTurnOffButton.getViewHeight()) {
                newY = ScreenMetrics.screenHeight - layer.menuTurnOffButton.getViewHeight();
            }
            layer.menuTurnOnButton.setX(newX);
            layer.menuTurnOnButton.setY(newY);
            layer.menuTurnOffButton.setX(newX);
            layer.menuTurnOffButton.setY(newY);
        }
    }

    @Override
    public void onClick() {
        if (moved) {
            return;
        }
        layer.menuTurnOffButton.setVisible(8);
        layer.menuTurnOnButton.setVisible(0);
        layer.pingText.setVisibility(View.GONE);
        layer.wifiButton.setVisible(8);
        layer.signalButton.setVisible(8);
        MenuTurnLayer menuTurn = layer.menuTurnLayer;
        if (menuTurn != null) {
            menuTurn.hide();
        }
    }
}
