/*
 * Mode-change listener that makes controls of a TheVirtualHandleLayer's handleLayer visible
 * according to the mode code. Each case touches fixed controls: -888 shows the background and four
 * direction buttons together, and each power of two from 64 to 16384 shows one button. -10001 is
 * the only case that hides something, the add button. Codes not listed change nothing.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import android.view.View;

class VirtualHandleVisibilityUpdater implements TheVirtualHandleLayer.OnModeChangeListener {
    final TheVirtualHandleLayer layer;

    VirtualHandleVisibilityUpdater(TheVirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onModeChanged(int mode) {
        switch (mode) {
            // Cases only set visibility; nothing here hides a control that another mode showed.
            case -32768:
                layer.handleLayer.yButton.setVisibility(View.VISIBLE);
                break;
            // No case in this switch sets the add button back to visible.
            case -10001:
                layer.handleLayer.handleAddButton.setVisibility(View.GONE);
                break;
            case -888:
                layer.handleLayer.bgButton.setVisibility(View.VISIBLE);
                layer.handleLayer.upButton.setVisibility(View.VISIBLE);
                layer.handleLayer.downButton.setVisibility(View.VISIBLE);
                layer.handleLayer.leftButton.setVisibility(View.VISIBLE);
                layer.handleLayer.rightButton.setVisibility(View.VISIBLE);
                break;
            case -999:
                layer.handleLayer.leftJoystick.setVisibility(View.VISIBLE);
                break;
            // The powers of two 64 through 16384 map in order to LS, RS, LB, RB, LT, RT, A, B and
            // X.
            case 64:
                layer.handleLayer.lsButton.setVisibility(View.VISIBLE);
                break;
            case 128:
                layer.handleLayer.rsButton.setVisibility(View.VISIBLE);
                break;
            case 256:
                layer.handleLayer.lbButton.setVisibility(View.VISIBLE);
                break;
            case 512:
                layer.handleLayer.rbButton.setVisibility(View.VISIBLE);
                break;
            case 1024:
                layer.handleLayer.ltButton.setVisibility(View.VISIBLE);
                break;
            case 2048:
                layer.handleLayer.rtButton.setVisibility(View.VISIBLE);
                break;
            case 4096:
                layer.handleLayer.aButton.setVisibility(View.VISIBLE);
                break;
            case 8192:
                layer.handleLayer.bButton.setVisibility(View.VISIBLE);
                break;
            case 16384:
                layer.handleLayer.xButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
