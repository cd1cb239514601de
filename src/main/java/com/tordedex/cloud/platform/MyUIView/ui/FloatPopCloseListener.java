/*
 * Close handler for a floating pop-up: pressing dismisses the FloatPopLayer it was built with,
 * while the click and move callbacks are left empty.
 */
package com.tordedex.cloud.platform.MyUIView.ui;

import com.tordedex.cloud.platform.MyUIView.MyButton;

class FloatPopCloseListener implements MyButton.TouchCallback {
    /** 外部类引用 */
    final FloatPopLayer layer;

    /**
     * 构造函数
     * @param layer FloatPopLayer实例
     */
    FloatPopCloseListener(FloatPopLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPress() {
        layer.dismiss();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMove(float f1, float f2) {

    }
}
