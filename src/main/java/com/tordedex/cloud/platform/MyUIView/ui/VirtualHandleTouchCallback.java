/*
 * Press handler on the virtual gamepad layer that forwards the press to the layer's
 * viewChangeListener through onKeyboardAction, and does nothing when no listener is set; click and
 * move are ignored.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class VirtualHandleTouchCallback implements MyButton.TouchCallback {
    /** 外部类引用 */
    final VirtualHandleLayer layer;

    /**
     * 构造函数
     * @param layer VirtualHandleLayer实例
     */
    VirtualHandleTouchCallback(VirtualHandleLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        if (layer.viewChangeListener != null) {
            layer.viewChangeListener.onKeyboardAction();
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
