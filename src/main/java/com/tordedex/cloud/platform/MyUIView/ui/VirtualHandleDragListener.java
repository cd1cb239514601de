/*
 * Touch callback for the menu-on button of a TheVirtualHandleLayer, mirroring
 * MenuButtonDragListener. A press clears the moved flag, a move past 10 pixels drags both menu
 * buttons together, and a click with no drag opens the menu. Opening shows the off button, a
 * network icon chosen by DeviceType.networkType and the ping text, then calls showMenu.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

import com.tordedex.cloud.platform.MyUIView.MyButton;
import com.tordedex.cloud.platform.MyUIView.ScreenMetrics;
import com.tordedex.cloud.platform.utils.DeviceType;
import com.tordedex.cloud.platform.utils.DisplayUtils;

class VirtualHandleDragListener implements MyButton.TouchCallback {
    final TheVirtualHandleLayer layer;
    boolean moved;

    VirtualHandleDragListener(TheVirtualHandleLayer layer) {
        this.layer = layer;
        moved = false;
    }

    @Override
    public void onPress() {
        moved = false;
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
        // Offsets are measured from the on button's touch-down point, while the clamping below
        // uses the off button's size. Both drag listeners set the two buttons to the same spot.
        float dx = deltaX - layer.menuTurnOnButton.touchDownX;
        float dy = deltaY - layer.menuTurnOnButton.touchDownY;
        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
            moved = true;
        }
        if (moved) {
            float newX = layer.menuTurnOnButton.getX() + dx;
            float newY = layer.menuTurnOnButton.getY() + dy;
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
        // Clicks are also ignored while TheVirtualHandleLayer.layoutEditing is set.
        if (moved || TheVirtualHandleLayer.layoutEditing) {
            return;
        }
        layer.menuTurnOnButton.setVisible(8);
        layer.menuTurnOffButton.setVisible(0);

        int deviceType = DeviceType.networkType;
        // Type 1 shows the wifi icon and type 2 the signal icon; any other value leaves both icons
        // as they are.
        if (deviceType == 1) {
            layer.signalButton.setVisible(8);
            layer.wifiButton.setVisible(0);
        } else if (deviceType == 2) {
            layer.wifiButton.setVisible(8);
            layer.signalButton.setVisible(0);
        }
        layer.pingText.setVisibility(View.VISIBLE);
        layer.showMenu();
    }
}
